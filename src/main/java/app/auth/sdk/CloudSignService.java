/*
 * Sends JSON commands to the certificate and signing server at the configured "address" and
 * reports each outcome to an OnLoadingListener. Every public method follows the same path. It
 * builds a request body, fails at once with an address-empty code when no address is set, and
 * otherwise enqueues a Retrofit call. The call's result is mapped to a listener success or to an
 * error code made of a ResultEnum code with any server or device code appended. Most methods share
 * getToken. When the server answers with one of three token-expiry codes, a method fetches a token
 * with its own choice of password and then reissues itself with the same arguments. The three
 * apply methods and downloadCert also write the server response into the device through the static
 * AuthClient instance. That instance is shared state, and openDevice must succeed before writeCert
 * is called.
 */
package app.auth.sdk;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.byzk.cloudsignsdk.business.bean.CertRequest;
import com.byzk.cloudsignsdk.business.bean.Data;
import com.byzk.cloudsignsdk.business.bean.DataInfo;
import com.byzk.cloudsignsdk.business.bean.RequestApplyCert;
import com.byzk.cloudsignsdk.business.bean.ResponseToken;
import com.byzk.cloudsignsdk.business.bean.SignVInfo;
import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;
import com.google.gson.Gson;

import isc.auth.client.AuthException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.http.helper.CertHelper;
import app.path.AppPaths;
import app.util.AppConfig;
import app.util.LogUtil;

/**
 * 云签名服务类，用于证书下载、证书申请、客户端令牌获取等
 */
public class CloudSignService {

    /**
     * 检测证书状态，按服务端返回码回调对应状态
     *
     * @param userType     标识类型 1-手机号+纳税人编码 2-税号 3-手机号 4-手机号+身份证号 5-手机号
     * @param taxpayerCode 手机号（类型2时为税号）
     * @param mobile       纳税人编码（类型1）或身份证号（类型4）
     * @param listener    加载提示监听器
     */
    public void checkCert2Net(String userType, String taxpayerCode, String mobile, OnLoadingListener listener) {
        // The status query carries userType, appId, a device identifier and the identity fields
        // chosen by userType below. It carries no password, unlike the otherwise identical map
        // built in getToken.
        Map<String, String> map = new HashMap<>();
        map.put("userType", userType);
        map.put("appId", AppConfig.get("appId"));
        // The device identifier comes from the ANID.Data file under AppPaths.basePath when
        // CertHelper reports that file non-empty, and from CertHelper.getDeviceId otherwise. The
        // file's whole content is sent as read, without trimming. This block is repeated in every
        // method that sends udid, so each request rereads the file.
        String LUID = "";
        if (CertHelper.isFileNonEmpty(AppPaths.basePath, "ANID.Data")) {
            LUID = FileUtil.readUtf8String(AppPaths.basePath + File.separator + "ANID.Data");
        } else {
            LUID = CertHelper.getDeviceId();
        }
        map.put("udid", LUID);
        // The parameter names do not match what they carry. For type 1, taxpayerCode is sent as
        // mobilePhoneNumber and mobile is sent as taxpayerCode. For type 4, mobile is sent as
        // identifyCard. Types 3 and 5 produce the same payload. Any other userType value adds no
        // identity field at all.
        if ("1".equals(userType)) {
            map.put("mobilePhoneNumber", taxpayerCode);
            map.put("taxpayerCode", mobile);
        } else if ("2".equals(userType)) {
            map.put("taxCode", taxpayerCode);
        } else if ("3".equals(userType)) {
            map.put("mobilePhoneNumber", taxpayerCode);
        } else if ("4".equals(userType)) {
            map.put("mobilePhoneNumber", taxpayerCode);
            map.put("identifyCard", mobile);
        } else if ("5".equals(userType)) {
            map.put("mobilePhoneNumber", taxpayerCode);
        }
        // With no address configured, the listener is called synchronously before this method
        // returns. Once the call is enqueued, the listener is called later from Retrofit's
        // callback.
        String url = AppConfig.get("address");
        if (StrUtil.isEmpty(url)) {
            ResultEnum addressEmpty = ResultEnum.CHECK_CERT_ADDRESS_EMPTY;
            LogUtil.log("[CloudSignService.checkCert2Net]", addressEmpty.getMsg());
            listener.onFailure(addressEmpty.getCode());
            return;
        }
        
        // fastjson serialises the map into the JSON body. Enqueueing makes the method return at
        // once without waiting for the server.
        Call<ResponseToken> call = CertHelper.createApi(url).checkCert(RequestBody.create(JSON.toJSONString(map), MediaType.parse("application/json;charset=UTF-8")));
        call.enqueue(new Callback<ResponseToken>() {
            // Called when no HTTP response arrived at all. The throwable's message is only logged,
            // and the listener receives just the network-error code.
            @Override
            public void onFailure(@NotNull Call<ResponseToken> call, @NotNull Throwable t) {
                ResultEnum networkError = ResultEnum.CHECK_CERT_NETWORK_ERROR;
                LogUtil.log("[CloudSignService.checkCert2Net]", networkError.getMsg() + ":" + t.getMessage());
                listener.onFailure(networkError.getCode());
            }
            
            @Override
            public void onResponse(@NotNull Call<ResponseToken> call, @NotNull Response<ResponseToken> response) {
                // isSuccessful covers status codes 200 to 299. Any other status takes the
                // bad-gateway branch, which logs the raw response and sends only the enum code to
                // the listener.
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    // The body is serialised to JSON with Gson and parsed back into ResponseToken,
                    // so the code read below comes from that copy.
                    ResponseToken t = gson.fromJson(gson.toJson(response.body()), ResponseToken.class);
                    int errCode = t.getCode();
                    // Each known server code becomes a completed ResultVO that holds the code as
                    // text and a status number. For example, 21005 gives ResultVO("21005", 3) and
                    // 20005 gives ResultVO("20005", 10). This method does not retry on the
                    // token-expiry codes, so those codes reach the failure branch.
                    if (errCode == 20000) {
                        listener.onComplete(new ResultVO(String.valueOf(errCode), 1));
                    } else if (errCode == 21004 || errCode == 21005) {
                        listener.onComplete(new ResultVO(String.valueOf(errCode), 3));
                    } else if (errCode == 21003) {
                        listener.onComplete(new ResultVO(String.valueOf(errCode), 0));
                    } else if (errCode == 20005) {
                        listener.onComplete(new ResultVO(String.valueOf(errCode), 10));
                    } else if (errCode == 21000) {
                        listener.onComplete(new ResultVO(String.valueOf(errCode), 4));
                    } else if (errCode == 21001) {
                        listener.onComplete(new ResultVO(String.valueOf(errCode), 2));
                    } else if (errCode == 21002) {
                        listener.onComplete(new ResultVO(String.valueOf(errCode), 5));
                    } else if (errCode == 21006) {
                        listener.onComplete(new ResultVO(String.valueOf(errCode), 6));
                    } else if (errCode == 21007) {
                        listener.onComplete(new ResultVO(String.valueOf(errCode), 7));
                    } else if (errCode == 21008) {
                        listener.onComplete(new ResultVO(String.valueOf(errCode), 8));
                    } else {
                        // An unlisted code is appended as text to the enum's code string. For
                        // example, a server code of 21009 is sent as that enum code followed by
                        // "21009".
                        listener.onFailure(ResultEnum.CHECK_CERT_SERVER_API_ERROR.getCode() + errCode);
                    }
                } else {
                    ResultEnum badGateway = ResultEnum.CHECK_CERT_BAD_GATEWAY;
                    LogUtil.log("[CloudSignService.checkCert2Net]", badGateway.getMsg() + ":" + response.raw().toString());
                    listener.onFailure(badGateway.getCode());
                }
            }
        });
    }

    /**
     * 修改口令，令牌过期时重新获取令牌后重试
     *
     * @param ANID         请求数据的第一个字段
     * @param userType     获取令牌所用的标识类型
     * @param taxpayerCode 获取令牌所用的第一个标识
     * @param mobile       获取令牌所用的第二个标识
     * @param VIC          请求数据的第二个字段
     * @param XGCZMM       请求数据的第三个字段，同时作为获取令牌的口令
     * @param listener    加载提示监听器
     */
    public void changePwd2Net(String ANID, String userType, String taxpayerCode, String mobile, String VIC, String XGCZMM, OnLoadingListener listener) {
        // The Data constructor receives ANID, VIC and XGCZMM in that order, with an empty fourth
        // field. The body is wrapped with command "changePwd".
        Data data = new Data(ANID, VIC, XGCZMM, "");
        JSONObject object = new JSONObject();
        object.put("command", "changePwd");
        object.put("data", data);
        // The body is built before the address check, so nothing is sent when the address is
        // empty; the listener still gets its failure synchronously.
        RequestBody body = RequestBody.create(JSON.toJSONString(object), MediaType.parse("application/json;charset=UTF-8"));

        String url = AppConfig.get("address");
        if (StrUtil.isEmpty(url)) {
            ResultEnum addressEmpty = ResultEnum.CHANGE_PWD_ADDRESS_EMPTY;
            LogUtil.log("[CloudSignService.changePwd2Net]", addressEmpty.getMsg());
            listener.onFailure(addressEmpty.getCode());
            return;
        }
        
        // certCommand is the endpoint shared with getCertInfo and downloadCert. The "command"
        // field in the body selects the operation.
        Call<CertRequest> call = CertHelper.createApi(url).certCommand(body);
        call.enqueue(new Callback<CertRequest>() {
            @Override
            public void onFailure(@NotNull Call<CertRequest> call, @NotNull Throwable t) {
                ResultEnum networkError = ResultEnum.CHANGE_PWD_NETWORK_ERROR;
                LogUtil.log("[CloudSignService.changePwd2Net]", networkError.getMsg() + ":" + t.getMessage());
                listener.onFailure(networkError.getCode());
            }

            @Override
            public void onResponse(@NotNull Call<CertRequest> call, @NotNull Response<CertRequest> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    // The body is turned into JSON with Gson and then parsed with fastjson into
                    // CertRequest. Its errCode is a string, unlike the integer code in
                    // ResponseToken.
                    CertRequest c = JSON.parseObject(gson.toJson(response.body()), CertRequest.class);
                    String errCode = c.errCode;
                    if (errCode.equals("20018") || errCode.equals("20020") || errCode.equals("20021")) {    //操作令牌已过期
                        // On an expired token, this method passes the new password XGCZMM unhashed
                        // as the password for getToken.
                        getToken(userType, taxpayerCode, mobile, XGCZMM, new OnLoadingListener() {
                            @Override
                            public void onComplete(ResultVO resultVO) {
                                // The retry rebuilds and resends the whole change-password request
                                // with the same arguments, after getToken has stored its result in
                                // AppConfig. The caller's listener receives whichever outcome the
                                // retried call reaches.
                                changePwd2Net(ANID, userType, taxpayerCode, mobile, VIC, XGCZMM, listener);
                            }

                            @Override
                            public void onFailure(String error) {
                                // A failed token fetch is passed to the caller unchanged, so the
                                // error code comes from getToken's own ResultEnum values.
                                listener.onFailure(error);
                            }
                        });
                    } else if (errCode.equals("0X01000000")) {//操作成功
                        // "0X01000000" is the success string on the certCommand endpoint, unlike
                        // the numeric codes checked on the token endpoints.
                        listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode()));
                    } else {
                        ResultEnum serviceApi = ResultEnum.CHANGE_PIN_SERVICE_API_CHANGE_PWD_ERROR;
                        LogUtil.log("[CloudSignService.changePwd2Net]", serviceApi.getMsg() + ":" + c.msg);
                        // The server's errCode string is appended to the enum code, and the
                        // server's msg is only logged.
                        listener.onFailure(serviceApi.getCode() + c.errCode);
                    }
                } else {
                    ResultEnum badGateway = ResultEnum.CHANGE_PWD_BAD_GATEWAY;
                    LogUtil.log("[CloudSignService.changePwd2Net]", badGateway.getMsg() + ":" + response.raw().toString());
                    listener.onFailure(badGateway.getCode());
                }
            }
        });
    }

    /**
     * 发送客户端握手，获取服务端握手(serverHello)
     *
     * @param orderKey     请求标识
     * @param clientHello  客户端握手
     * @param userType     获取令牌所用的标识类型
     * @param taxpayerCode 获取令牌所用的第一个标识
     * @param mobile       获取令牌所用的第二个标识
     * @param taxCode      获取令牌所用的口令
     * @param listener    加载提示监听器
     */
    public void getServerHello(String orderKey, String clientHello, String userType, String taxpayerCode, String mobile, String taxCode, OnLoadingListener listener) {
        // The handshake body carries only the request key and the client hello. No device
        // identifier or appId is added.
        Map<String, String> map = new HashMap<>();
        map.put("key", orderKey);
        map.put("clientHello", clientHello);
        RequestBody body = RequestBody.create(JSON.toJSONString(map), MediaType.parse("application/json;charset=UTF-8"));

        // getServerHello, sendAutograph and getServerAuth all report an empty address with the
        // same RESOLVING_SCAN_ADDRESS_EMPTY_V1 code.
        String url = AppConfig.get("address");
        if (StrUtil.isEmpty(url)) {
            ResultEnum addressEmpty = ResultEnum.RESOLVING_SCAN_ADDRESS_EMPTY_V1;
            LogUtil.log("[CloudSignService.getServerHello]", addressEmpty.getMsg());
            listener.onFailure(addressEmpty.getCode());
            return;
        }
        
        Call<ResponseToken> call = CertHelper.createApi(url).serverHello(body);
        call.enqueue(new Callback<ResponseToken>() {
            @Override
            public void onFailure(@NotNull Call<ResponseToken> call, @NotNull Throwable t) {
                ResultEnum networkError = ResultEnum.RESOLVING_SCAN_SERVER_HELLO_NETWORK_ERROR_V1;
                LogUtil.log("[CloudSignService.getServerHello]", networkError.getMsg() + ":" + t.getMessage());
                listener.onFailure(networkError.getCode());
            }

            @Override
            public void onResponse(@NotNull Call<ResponseToken> call, @NotNull Response<ResponseToken> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    ResponseToken t = gson.fromJson(gson.toJson(response.body()), ResponseToken.class);
                    int code = t.getCode();  //错误码
                    // On this endpoint success is code 0, not 20000. The server hello is returned
                    // to the caller as the response's data.
                    if (code == 20018 || code == 20020 || code == 20021) {  //操作令牌过期
                        // The caller's taxCode is used unhashed as the token password here and in
                        // getServerAuth. The certificate methods hash it together with a user or
                        // login ID.
                        getToken(userType, taxpayerCode, mobile, taxCode, new OnLoadingListener() {
                            @Override
                            public void onComplete(ResultVO resultVO) {
                                getServerHello(orderKey, clientHello, userType, taxpayerCode, mobile, taxCode, listener);
                            }

                            @Override
                            public void onFailure(String error) {
                                listener.onFailure(error);
                            }
                        });
                    } else if (code == 0) {
                        listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), t.getData()));
                    } else {
                        ResultEnum serviceApi = ResultEnum.RESOLVING_SCAN_SERVER_API_SERVER_HELLO_ERROR;
                        LogUtil.log("[CloudSignService.getServerHello]", serviceApi.getMsg() + ":" + t.getMessage());
                        // t.getMessage() is the server's message field read from ResponseToken,
                        // not an exception message. The numeric code is appended to the enum code.
                        listener.onFailure(serviceApi.getCode() + t.getCode());
                    }
                } else {
                    ResultEnum badGateway = ResultEnum.RESOLVING_SCAN_SERVER_HELLO_BAD_GATEWAY_V1;
                    LogUtil.log("[CloudSignService.getServerHello]", badGateway.getMsg() + ":" + response.raw().toString());
                    listener.onFailure(badGateway.getCode());
                }
            }
        });
    }

    /**
     * 按操作代码管理证书，返回服务端原始结果，不写入设备
     *
     * @param userId       用户ID
     * @param operCode_dx  操作代码
     * @param userType     获取令牌所用的标识类型
     * @param taxpayerCode 获取令牌所用的第一个标识
     * @param mobile       获取令牌所用的第二个标识
     * @param taxCode      与用户ID一起生成获取令牌所用的口令
     * @param listener    加载提示监听器
     */
    public void managerCert2Http(String userId, String operCode_dx, String userType, String taxpayerCode, String mobile, String taxCode, OnLoadingListener listener) {
        // This request matches the one built by applyCert2Http, except that operCode_dx comes from
        // the caller instead of being fixed.
        DataInfo dataInfo = new DataInfo();
        dataInfo.command = "GenCert";
        dataInfo.companyId = "100022";
        dataInfo.userId = userId;
        dataInfo.keyLen = "256";
        dataInfo.keyType = "SM2";
        String LUID = "";
        if (CertHelper.isFileNonEmpty(AppPaths.basePath, "ANID.Data")) {
            LUID = FileUtil.readUtf8String(AppPaths.basePath + File.separator + "ANID.Data");
        } else {
            LUID = CertHelper.getDeviceId();
        }

        dataInfo.udid = LUID;
        dataInfo.operCode_dx = operCode_dx;
        dataInfo.mmsf_dx = "3";
        dataInfo.appId = AppConfig.get("appId");

        // The signature part of the request is sent as three empty strings.
        SignVInfo signvInfo = new SignVInfo("", "", "");
        RequestApplyCert requestpojo = new RequestApplyCert(dataInfo, signvInfo);
        RequestBody body = RequestBody.create(JSON.toJSONString(requestpojo), MediaType.parse("application/json;charset=UTF-8"));

        String url = AppConfig.get("address");
        if (StrUtil.isEmpty(url)) {
            ResultEnum addressEmpty = ResultEnum.APPLY_CERT_ADDRESS_EMPTY;
            LogUtil.log("[CloudSignService.managerCert2Http]", addressEmpty.getMsg());
            listener.onFailure(addressEmpty.getCode());
            return;
        }
        // The response type is Object, so the body is whatever Retrofit's converter produced and
        // is not a typed bean.
        Call<Object> call = CertHelper.createApi(url).applyCert(body);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onFailure(@NotNull Call<Object> call, @NotNull Throwable t) {
                ResultEnum serviceApi = ResultEnum.APPLY_CERT_NETWORK_ERROR_APPLY_CERT;
                LogUtil.log("[CloudSignService.managerCert2Http]", serviceApi.getMsg() + ":" + t.getMessage());
                listener.onFailure(serviceApi.getCode());
            }

            @Override
            public void onResponse(@NotNull Call<Object> call, @NotNull Response<Object> response) {
                if (response.isSuccessful()) {
                    // res is the full response serialised as JSON text. It is both parsed for the
                    // result code and passed back whole to the caller.
                    String res = new Gson().toJson(response.body());
                    RequestApplyCert acs = new Gson().fromJson(res, RequestApplyCert.class);
                    // The status is read from the result field of the parsed Data section, as a
                    // string.
                    String errcode = acs.Data.result;
                    if (errcode.equals("20018") || errcode.equals("20020") || errcode.equals("20021")) {    //口令过期
                        // The token password is CertHelper.hashSm3Base64 of taxCode and userId,
                        // not taxCode itself.
                        getToken(userType, taxpayerCode, mobile, CertHelper.hashSm3Base64(taxCode, userId), new OnLoadingListener() {
                            @Override
                            public void onComplete(ResultVO resultVO) {
                                managerCert2Http(userId, operCode_dx, userType, taxpayerCode, mobile, taxCode, listener);
                            }

                            @Override
                            public void onFailure(String error) {
                                listener.onFailure(error);
                            }
                        });
                    } else {
                        // Every response other than token expiry, including server error results,
                        // is reported as a success "0" with the raw JSON. The caller must inspect
                        // res to learn the real outcome. Nothing is written to the device here.
                        listener.onComplete(new ResultVO("0", res));
                    }
                } else {
                    ResultEnum badGateway = ResultEnum.APPLY_CERT_BAD_GATEWAY_APPLY_CERT;
                    LogUtil.log("[CloudSignService.managerCert2Http]", badGateway.getMsg() + ":" + response.raw().toString());
                    listener.onFailure(badGateway.getCode());
                }
            }
        });
    }

    /**
     * 获取证书信息
     *
     * @param loginid      登录ID
     * @param userType     获取令牌所用的标识类型
     * @param taxpayerCode 获取令牌所用的第一个标识
     * @param mobile       获取令牌所用的第二个标识
     * @param taxCode      与登录ID一起生成获取令牌所用的口令
     * @param listener    加载提示监听器
     */
    public void getCertInfo(String loginid, String userType, String taxpayerCode, String mobile, String taxCode, OnLoadingListener listener) {
        // The query carries loginid, the device identifier and key type "sm2", wrapped with
        // command "certinfo".
        Data data = new Data();
        data.loginid = loginid;
        String LUID = "";
        if (CertHelper.isFileNonEmpty(AppPaths.basePath, "ANID.Data")) {
            LUID = FileUtil.readUtf8String(AppPaths.basePath + File.separator + "ANID.Data");
        } else {
            LUID = CertHelper.getDeviceId();
        }

        data.udid = LUID;
        data.type = "sm2";

        JSONObject datas = new JSONObject();
        datas.put("command", "certinfo");
        datas.put("data", data);
        JSON.toJSONString(datas);
        RequestBody body = RequestBody.create(JSON.toJSONString(datas), MediaType.parse("application/json;charset=UTF-8"));

        String url = AppConfig.get("address");
        if (StrUtil.isEmpty(url)) {
            ResultEnum addressEmpty = ResultEnum.GET_CERT_INFO_ADDRESS_EMPTY;
            LogUtil.log("[CloudSignService.getCertInfo]", addressEmpty.getMsg());
            listener.onFailure(addressEmpty.getCode());
            return;
        }
        
        // The result goes through the same expiry, success and error branches as changePwd2Net, on
        // the same certCommand endpoint.
        Call<CertRequest> call = CertHelper.createApi(url).certCommand(body);
        call.enqueue(new Callback<CertRequest>() {
            @Override
            public void onFailure(@NotNull Call<CertRequest> call, @NotNull Throwable t) {
                ResultEnum networkError = ResultEnum.GET_CERT_INFO_NETWORK_ERROR;
                LogUtil.log("[CloudSignService.getCertInfo]", networkError.getMsg() + ":" + t.getMessage());
                listener.onFailure(networkError.getCode());
            }

            @Override
            public void onResponse(@NotNull Call<CertRequest> call, @NotNull Response<CertRequest> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    CertRequest c = JSON.parseObject(gson.toJson(response.body()), CertRequest.class);
                    String errCode = c.errCode;
                    if (errCode.equals("20018") || errCode.equals("20020") || errCode.equals("20021")) {    //操作令牌已过期
                        // The token password is hashSm3Base64 of taxCode and loginid. The retry
                        // then repeats the query unchanged.
                        getToken(userType, taxpayerCode, mobile, CertHelper.hashSm3Base64(taxCode, loginid), new OnLoadingListener() {
                            @Override
                            public void onComplete(ResultVO resultVO) {
                                getCertInfo(loginid, userType, taxpayerCode, mobile, taxCode, listener);
                            }

                            @Override
                            public void onFailure(String error) {
                                listener.onFailure(error);
                            }
                        });
                    } else if (errCode.equals("0X01000000")) {//操作成功
                        // Only the cert section of the response is returned, serialised again as
                        // JSON text by fastjson.
                        listener.onComplete(new ResultVO("0", JSON.toJSONString(c.cert)));
                    } else {
                        ResultEnum serviceApi = ResultEnum.GET_CERT_INFO_SERVICE_API_GET_CERT_INFO_ERROR;
                        LogUtil.log("[CloudSignService.getCertInfo]", serviceApi.getMsg() + ":" + c.msg);
                        listener.onFailure(serviceApi.getCode() + c.errCode);
                    }
                } else {
                    ResultEnum badGateway = ResultEnum.GET_CERT_INFO_BAD_GATEWAY;
                    LogUtil.log("[CloudSignService.getCertInfo]", badGateway.getMsg() + ":" + response.raw().toString());
                    listener.onFailure(badGateway.getCode());
                }
            }
        });
    }

    /**
     * 发送签名结果
     *
     * @param key          请求标识
     * @param loginId      登录ID
     * @param signature    签名结果
     * @param userType     获取令牌所用的标识类型
     * @param taxpayerCode 获取令牌所用的第一个标识
     * @param mobile       获取令牌所用的第二个标识
     * @param taxCode      与登录ID一起生成获取令牌所用的口令
     * @param listener    加载提示监听器
     */
    public void sendAutograph(String key, String loginId, String signature, String userType, String taxpayerCode, String mobile, String taxCode, OnLoadingListener listener) {
        // The signature is submitted with the request key and login ID. The cert field is always
        // an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("loginId", loginId);
        map.put("signature", signature);
        map.put("cert", "");
        // storetime is the current local time on this JVM, formatted as fourteen digits running
        // from the year down to the second.
        String pattern = "yyyyMMddHHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date();
        map.put("storetime", sdf.format(date));

        RequestBody body = RequestBody.create(JSON.toJSONString(map), MediaType.parse("application/json;charset=UTF-8"));

        String url = AppConfig.get("address");
        if (StrUtil.isEmpty(url)) {
            ResultEnum addressEmpty = ResultEnum.RESOLVING_SCAN_ADDRESS_EMPTY_V1;
            LogUtil.log("[CloudSignService.sendAutograph]", addressEmpty.getMsg());
            listener.onFailure(addressEmpty.getCode());
            return;
        }
        
        Call<ResponseToken> call = CertHelper.createApi(url).sendAutograph(body);
        call.enqueue(new Callback<ResponseToken>() {
            @Override
            public void onFailure(@NotNull Call<ResponseToken> call, @NotNull Throwable t) {
                ResultEnum networkError = ResultEnum.RESOLVING_SCAN_SET_VALUE_NETWORK_ERROR_V1;
                LogUtil.log("[CloudSignService.sendAutograph]", networkError.getMsg() + ":" + t.getMessage());
                listener.onFailure(networkError.getCode());
            }

            @Override
            public void onResponse(@NotNull Call<ResponseToken> call, @NotNull Response<ResponseToken> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    ResponseToken t = gson.fromJson(gson.toJson(response.body()), ResponseToken.class);
                    int code = t.getCode();  //错误码
                    if (code == 20018 || code == 20020 || code == 20021) {  //操作令牌过期
                        // The token password is hashSm3Base64 of taxCode and loginId, which
                        // matches getCertInfo.
                        getToken(userType, taxpayerCode, mobile, CertHelper.hashSm3Base64(taxCode, loginId), new OnLoadingListener() {
                            @Override
                            public void onComplete(ResultVO resultVO) {
                                // The retry rebuilds the body, so storetime is the moment of the
                                // retried call and not of the first attempt.
                                sendAutograph(key, loginId, signature, userType, taxpayerCode, mobile, taxCode, listener);
                            }

                            @Override
                            public void onFailure(String error) {
                                listener.onFailure(error);
                            }
                        });
                    } else if (code == 20000) {
                        // Success is code 20000 on this endpoint. The result carries status 1 and
                        // the request key, so callers can match the reply to the request.
                        listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), 1, key));
                    } else {
                        ResultEnum serviceApi = ResultEnum.RESOLVING_SCAN_SERVER_API_SEND_AUTOGRAPH_ERROR;
                        LogUtil.log("[CloudSignService.sendAutograph]", serviceApi.getMsg() + ":" + t.getMessage());
                        listener.onFailure(serviceApi.getCode() + t.getCode());
                    }
                } else {
                    ResultEnum badGateway = ResultEnum.RESOLVING_SCAN_SET_VALUE_BAD_GATEWAY_V1;
                    LogUtil.log("[CloudSignService.sendAutograph]", badGateway.getMsg() + ":" + response.raw().toString());
                    listener.onFailure(badGateway.getCode());
                }
            }
        });
    }

    /**
     * 提交客户端鉴权码，获取服务端鉴权结果
     *
     * @param oderKey        请求标识
     * @param clientAuthCode 客户端身份鉴权码
     * @param random         随机数
     * @param userType     获取令牌所用的标识类型
     * @param taxpayerCode 获取令牌所用的第一个标识
     * @param mobile       获取令牌所用的第二个标识
     * @param taxCode      获取令牌所用的口令
     * @param listener    加载提示监听器
     */
    public void getServerAuth(String oderKey, String clientAuthCode, String random, String userType, String taxpayerCode, String mobile, String taxCode, OnLoadingListener listener) {
        // The authentication body carries the request key, the client's authentication code and
        // the random value, and nothing else.
        Map<String, String> map = new HashMap<>();
        map.put("key", oderKey);
        map.put("clientAuthCode", clientAuthCode);
        map.put("random", random);
        RequestBody body = RequestBody.create(JSON.toJSONString(map), MediaType.parse("application/json;charset=UTF-8"));

        String url = AppConfig.get("address");
        if (StrUtil.isEmpty(url)) {
            ResultEnum addressEmpty = ResultEnum.RESOLVING_SCAN_ADDRESS_EMPTY_V1;
            LogUtil.log("[CloudSignService.getServerAuth]", addressEmpty.getMsg());
            listener.onFailure(addressEmpty.getCode());
            return;
        }
        
        Call<ResponseToken> call = CertHelper.createApi(url).serverAuth(body);
        call.enqueue(new Callback<ResponseToken>() {
            @Override
            public void onFailure(@NotNull Call<ResponseToken> call, @NotNull Throwable t) {
                ResultEnum networkError = ResultEnum.RESOLVING_SCAN_SERVER_AUTH_NETWORK_ERROR_V1;
                LogUtil.log("[CloudSignService.getServerAuth]", networkError.getMsg() + ":" + t.getMessage());
                listener.onFailure(networkError.getCode());
            }

            @Override
            public void onResponse(@NotNull Call<ResponseToken> call, @NotNull Response<ResponseToken> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    ResponseToken t = gson.fromJson(gson.toJson(response.body()), ResponseToken.class);
                    int code = t.getCode();  //错误码
                    if (code == 20018 || code == 20020 || code == 20021) {  //操作令牌过期
                        getToken(userType, taxpayerCode, mobile, taxCode, new OnLoadingListener() {
                            @Override
                            public void onComplete(ResultVO resultVO) {
                                // oderKey, clientAuthCode and random are sent again unchanged in
                                // the retry. Whether the server accepts them a second time depends
                                // on the server.
                                getServerAuth(oderKey, clientAuthCode, random, userType, taxpayerCode, mobile, taxCode, listener);
                            }

                            @Override
                            public void onFailure(String error) {
                                listener.onFailure(error);
                            }
                        });
                    } else if (code == 0) {
                        // Success is code 0, as in getServerHello. The result carries status 0 and
                        // the request key instead of any response data.
                        listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), 0, oderKey));
                    } else {
                        ResultEnum serviceApi = ResultEnum.RESOLVING_SCAN_SERVER_API_SERVER_AUTH_ERROR;
                        LogUtil.log("[CloudSignService.getServerAuth]", serviceApi.getMsg() + ":" + t.getMessage());
                        listener.onFailure(serviceApi.getCode() + t.getCode());
                    }
                } else {
                    ResultEnum badGateway = ResultEnum.RESOLVING_SCAN_SERVER_AUTH_BAD_GATEWAY_V1;
                    LogUtil.log("[CloudSignService.getServerAuth]", badGateway.getMsg() + ":" + response.raw().toString());
                    listener.onFailure(badGateway.getCode());
                }
            }
        });
    }

    /**
     * 申请证书，同步签发时打开设备并写入证书
     *
     * @param userId       用户ID
     * @param userType     获取令牌所用的标识类型
     * @param taxpayerCode 获取令牌所用的第一个标识
     * @param mobile       获取令牌所用的第二个标识
     * @param XGCZMM       口令，用于打开设备及生成获取令牌所用的口令
     * @param taxCode      打开设备所用的第三个参数
     * @param listener    加载提示监听器
     */
    public void applyCert2Http(String userId, String userType, String taxpayerCode, String mobile, String XGCZMM, String taxCode, OnLoadingListener listener) {
        // The request fixes operCode_dx to "CO100". The other DataInfo fields match
        // managerCert2Http and applyCertExtended2Http.
        DataInfo dataInfo = new DataInfo();
        dataInfo.command = "GenCert";
        dataInfo.companyId = "100022";
        dataInfo.userId = userId;
        dataInfo.keyLen = "256";
        dataInfo.keyType = "SM2";
        String LUID = "";
        if (CertHelper.isFileNonEmpty(AppPaths.basePath, "ANID.Data")) {
            LUID = FileUtil.readUtf8String(AppPaths.basePath + File.separator + "ANID.Data");
        } else {
            LUID = CertHelper.getDeviceId();
        }

        dataInfo.udid = LUID;
        dataInfo.operCode_dx = "CO100";
        dataInfo.mmsf_dx = "3";
        dataInfo.appId = AppConfig.get("appId");

        SignVInfo signvInfo = new SignVInfo("", "", "");
        RequestApplyCert requestpojo = new RequestApplyCert(dataInfo, signvInfo);
        RequestBody body = RequestBody.create(JSON.toJSONString(requestpojo), MediaType.parse("application/json;charset=UTF-8"));

        String url = AppConfig.get("address");
        if (StrUtil.isEmpty(url)) {
            ResultEnum addressEmpty = ResultEnum.APPLY_CERT_ADDRESS_EMPTY;
            LogUtil.log("[CloudSignService.applyCert2Http]", addressEmpty.getMsg());
            listener.onFailure(addressEmpty.getCode());
            return;
        }
        Call<Object> call = CertHelper.createApi(url).applyCert(body);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onFailure(@NotNull Call<Object> call, @NotNull Throwable t) {
                ResultEnum networkError = ResultEnum.APPLY_CERT_NETWORK_ERROR_APPLY_CERT;
                LogUtil.log("[CloudSignService.applyCert2Http]", networkError.getMsg() + ":" + t.getMessage());
                listener.onFailure(networkError.getCode());
            }

            @Override
            public void onResponse(@NotNull Call<Object> call, @NotNull Response<Object> response) {
                if (response.isSuccessful()) {
                    String res = new Gson().toJson(response.body());
                    RequestApplyCert acs = new Gson().fromJson(res, RequestApplyCert.class);
                    String errcode = acs.Data.result;
                    if (errcode.equals("20018") || errcode.equals("20020") || errcode.equals("20021")) {    //口令过期
                        // Here the token password is hashSm3Base64 of XGCZMM and userId.
                        // applyCertExtended2Http and managerCert2Http hash taxCode instead.
                        getToken(userType, taxpayerCode, mobile, CertHelper.hashSm3Base64(XGCZMM, userId), new OnLoadingListener() {
                            @Override
                            public void onComplete(ResultVO resultVO) {
                                applyCert2Http(userId, userType, taxpayerCode, mobile, XGCZMM, taxCode, listener);
                            }

                            @Override
                            public void onFailure(String error) {
                                listener.onFailure(error);
                            }
                        });
                    } else if (errcode.equals("0X01000000")) {
                        // An empty or "sync" processMode means the certificate is in this response
                        // and is written to the device now. Any other mode completes with status 1
                        // and empty strings, and nothing is written.
                        String p = acs.Data.processMode;
                        if (StrUtil.isEmpty(p) || "sync".equals(p)) {
                            // 重置设备实例后重新打开
                            AuthClient.instance = null;
                            // AuthClient.instance is a static field, so clearing it affects every
                            // AuthClient user in the process, including downloadCert, which writes
                            // through getDefaultInstance. taxCode is passed here as the third
                            // device argument.
                            int ret = AuthClient.getInstance(userId, XGCZMM, taxCode).openDevice();
                            if (ret == 0) {
                                try {
                                    // writeCert receives the whole response JSON in res, not just
                                    // the cert field. It is called only after openDevice returned
                                    // 0.
                                    AuthClient.getDefaultInstance().writeCert(2, res);
                                } catch (AuthException e) {
                                    ResultEnum cryptApi = ResultEnum.APPLY_CERT_CRYPT_API_WRITE_CERT_ERROR;
                                    LogUtil.log("[CloudSignService.applyCert2Http]", cryptApi.getMsg() + ":" + e.getMessage());
                                    listener.onFailure(cryptApi.getCode() + e.getCode());
                                    // Returning here keeps the success call below from also
                                    // running, so the listener is called only once.
                                    return;
                                }
                                // Success carries status 0 and the issued certificate from
                                // responseInfo.cert.
                                listener.onComplete(new ResultVO("0", 0, "", acs.Data.responseInfo.cert));
                            } else {
                                ResultEnum cryptApi = ResultEnum.APPLY_CERT_CRYPT_API_OPEN_DEVICE_ERROR;
                                // The nonzero return of openDevice is appended to the enum code,
                                // so the device's own error number reaches the caller.
                                listener.onFailure(cryptApi.getCode() + ret);
                            }
                        } else {
                            // 异步签发，不写入设备
                            listener.onComplete(new ResultVO("0", 1, "", ""));
                        }
                    } else {
                        ResultEnum serviceApi = ResultEnum.APPLY_CERT_SERVICE_API_APPLY_CERT_ERROR;
                        LogUtil.log("[CloudSignService.applyCert2Http]", serviceApi.getMsg() + ":" + acs.Data.msg);
                        // The server's result string is appended to the enum code, and its msg is
                        // only logged.
                        listener.onFailure(serviceApi.getCode() + acs.Data.result);
                    }
                } else {
                    ResultEnum badGateway = ResultEnum.APPLY_CERT_BAD_GATEWAY_APPLY_CERT;
                    LogUtil.log("[CloudSignService.applyCert2Http]", badGateway.getMsg() + ":" + response.raw().toString());
                    listener.onFailure(badGateway.getCode());
                }
            }
        });
    }

    /**
     * 申请证书，成功后打开设备并写入证书
     *
     * @param userId       用户ID
     * @param userType     获取令牌所用的标识类型
     * @param taxpayerCode 获取令牌所用的第一个标识
     * @param mobile       获取令牌所用的第二个标识
     * @param XGCZMM       口令，用于打开设备
     * @param taxCode      与用户ID一起生成获取令牌所用的口令
     * @param IGZXX        打开设备所用的第三个参数
     * @param listener    加载提示监听器
     */
    public void applyCertExtended2Http(String userId, String userType, String taxpayerCode, String mobile, String XGCZMM, String taxCode, String IGZXX, OnLoadingListener listener) {
        // The request body is the same as in applyCert2Http. The differences come later: the
        // password hashed for a token retry, the third device argument and the success result.
        DataInfo dataInfo = new DataInfo();
        dataInfo.command = "GenCert";
        dataInfo.companyId = "100022";
        dataInfo.userId = userId;
        dataInfo.keyLen = "256";
        dataInfo.keyType = "SM2";
        String LUID = "";
        if (CertHelper.isFileNonEmpty(AppPaths.basePath, "ANID.Data")) {
            LUID = FileUtil.readUtf8String(AppPaths.basePath + File.separator + "ANID.Data");
        } else {
            LUID = CertHelper.getDeviceId();
        }

        dataInfo.udid = LUID;
        dataInfo.operCode_dx = "CO100";
        dataInfo.mmsf_dx = "3";
        dataInfo.appId = AppConfig.get("appId");

        SignVInfo signvInfo = new SignVInfo("", "", "");
        RequestApplyCert requestpojo = new RequestApplyCert(dataInfo, signvInfo);
        RequestBody body = RequestBody.create(JSON.toJSONString(requestpojo), MediaType.parse("application/json;charset=UTF-8"));

        String url = AppConfig.get("address");
        if (StrUtil.isEmpty(url)) {
            ResultEnum addressEmpty = ResultEnum.APPLY_CERT_ADDRESS_EMPTY;
            // This method logs under the applyCert2Http tag at every log call, so its log lines
            // are indistinguishable from that method's.
            LogUtil.log("[CloudSignService.applyCert2Http]", addressEmpty.getMsg());
            listener.onFailure(addressEmpty.getCode());
            return;
        }
        Call<Object> call = CertHelper.createApi(url).applyCert(body);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onFailure(@NotNull Call<Object> call, @NotNull Throwable t) {
                ResultEnum networkError = ResultEnum.APPLY_CERT_NETWORK_ERROR_APPLY_CERT;
                LogUtil.log("[CloudSignService.applyCert2Http]", networkError.getMsg() + ":" + t.getMessage());
                listener.onFailure(networkError.getCode());
            }

            @Override
            public void onResponse(@NotNull Call<Object> call, @NotNull Response<Object> response) {
                if (response.isSuccessful()) {
                    String res = new Gson().toJson(response.body());
                    RequestApplyCert acs = new Gson().fromJson(res, RequestApplyCert.class);
                    String errcode = acs.Data.result;
                    if (errcode.equals("20018") || errcode.equals("20020") || errcode.equals("20021")) {    //口令过期
                        // The token password is hashSm3Base64 of taxCode and userId. XGCZMM is
                        // used only to open the device.
                        getToken(userType, taxpayerCode, mobile, CertHelper.hashSm3Base64(taxCode, userId), new OnLoadingListener() {
                            @Override
                            public void onComplete(ResultVO resultVO) {
                                applyCertExtended2Http(userId, userType, taxpayerCode, mobile, XGCZMM, taxCode, IGZXX, listener);
                            }

                            @Override
                            public void onFailure(String error) {
                                listener.onFailure(error);
                            }
                        });
                    } else if (errcode.equals("0X01000000")) {
                        // 重置设备实例后重新打开
                        AuthClient.instance = null;
                        // processMode is not checked here, so every successful response is written
                        // to the device. IGZXX is the third device argument.
                        int ret = AuthClient.getInstance(userId, XGCZMM, IGZXX).openDevice();
                        if (ret == 0) {
                            try {
                                AuthClient.getDefaultInstance().writeCert(2, res);
                            } catch (AuthException e) {
                                ResultEnum cryptApi = ResultEnum.APPLY_CERT_CRYPT_API_WRITE_CERT_ERROR;
                                LogUtil.log("[CloudSignService.applyCert2Http]", cryptApi.getMsg() + ":" + e.getMessage());
                                listener.onFailure(cryptApi.getCode() + e.getCode());
                                return;
                            }
                            // Success uses the two-argument ResultVO with the certificate, unlike
                            // the four-argument form that applyCert2Http returns.
                            listener.onComplete(new ResultVO("0", acs.Data.responseInfo.cert));
                        } else {
                            ResultEnum cryptApi = ResultEnum.APPLY_CERT_CRYPT_API_OPEN_DEVICE_ERROR;
                            listener.onFailure(cryptApi.getCode() + ret);
                        }
                    } else {
                        ResultEnum serviceApi = ResultEnum.APPLY_CERT_SERVICE_API_APPLY_CERT_ERROR;
                        LogUtil.log("[CloudSignService.applyCert2Http]", serviceApi.getMsg() + ":" + acs.Data.msg);
                        listener.onFailure(serviceApi.getCode() + acs.Data.result);
                    }
                } else {
                    ResultEnum badGateway = ResultEnum.APPLY_CERT_BAD_GATEWAY_APPLY_CERT;
                    LogUtil.log("[CloudSignService.applyCert2Http]", badGateway.getMsg() + ":" + response.raw().toString());
                    listener.onFailure(badGateway.getCode());
                }
            }
        });
    }

    /**
     * 下载证书并写入设备
     *
     * @param IN           登录ID
     * @param userType     获取令牌所用的标识类型
     * @param taxpayerCode 获取令牌所用的第一个标识
     * @param mobile       获取令牌所用的第二个标识
     * @param taxCode      与登录ID一起生成获取令牌所用的口令
     * @param listener    加载提示监听器
     */
    public void downloadCert(String IN, String userType, String taxpayerCode, String mobile, String taxCode, OnLoadingListener listener) {
        String LUID = "";
        if (CertHelper.isFileNonEmpty(AppPaths.basePath, "ANID.Data")) {
            LUID = FileUtil.readUtf8String(AppPaths.basePath + File.separator + "ANID.Data");
        } else {
            LUID = CertHelper.getDeviceId();
        }

        // The Data constructor receives the login ID, key type "sm2" and the device identifier in
        // that order. The body is wrapped with command "getCert".
        Data data = new Data(IN, "sm2", LUID);
        JSONObject datas = new JSONObject();
        datas.put("command", "getCert");
        datas.put("data", data);
        JSON.toJSONString(datas);
        RequestBody body = RequestBody.create(JSON.toJSONString(datas), MediaType.parse("application/json;charset=UTF-8"));

        String url = AppConfig.get("address");
        if (StrUtil.isEmpty(url)) {
            ResultEnum addressEmpty = ResultEnum.DOWNLOAD_CERT_ADDRESS_EMPTY;
            LogUtil.log("[CloudSignService.downloadCert]", addressEmpty.getMsg());
            listener.onFailure(addressEmpty.getCode());
            return;
        }
        
        Call<CertRequest> call = CertHelper.createApi(url).certCommand(body);
        call.enqueue(new Callback<CertRequest>() {
            @Override
            public void onFailure(@NotNull Call<CertRequest> call, @NotNull Throwable t) {
                ResultEnum networkError = ResultEnum.DOWNLOAD_CERT_NETWORK_ERROR;
                LogUtil.log("[CloudSignService.downloadCert]", networkError.getMsg() + ":" + t.getMessage());
                listener.onFailure(networkError.getCode());
            }

            @Override
            public void onResponse(@NotNull Call<CertRequest> call, @NotNull Response<CertRequest> response) {
                if (response.isSuccessful()) {
                    // res is the full response as JSON text, and it is what gets written to the
                    // device. The fastjson copy below is used only to read the code and the
                    // certificate.
                    String res = new Gson().toJson(response.body());
                    Gson gson = new Gson();
                    CertRequest c = JSON.parseObject(gson.toJson(response.body()), CertRequest.class);
                    String errCode = c.errCode;
                    if (errCode.equals("20018") || errCode.equals("20020") || errCode.equals("20021")) {    //操作令牌已过期
                        // The token password is hashSm3Base64 of taxCode and IN.
                        getToken(userType, taxpayerCode, mobile, CertHelper.hashSm3Base64(taxCode, IN), new OnLoadingListener() {
                            @Override
                            public void onComplete(ResultVO resultVO) {
                                downloadCert(IN, userType, taxpayerCode, mobile, taxCode, listener);
                            }

                            @Override
                            public void onFailure(String error) {
                                listener.onFailure(error);
                            }
                        });
                    } else if (errCode.equals("0X01000000")) {//操作成功
                        // Unlike the apply methods, no device is opened or reset before this
                        // write.
                        try {
                            // This method calls neither init nor openDevice. It writes through
                            // whatever AuthClient.getDefaultInstance() currently returns.
                            AuthClient.getDefaultInstance().writeCert(2, res);
                        } catch (AuthException e) {
                            ResultEnum cryptApi = ResultEnum.DOWNLOAD_CERT_CRYPT_API_WRITE_CERT_ERROR;
                            LogUtil.log("[CloudSignService.downloadCert]", cryptApi.getMsg() + ":" + e.getMessage());
                            listener.onFailure(cryptApi.getCode() + e.getCode());
                            return;
                        }
                        // The caller receives the certificate from the info section of the
                        // response.
                        listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), c.info.cert));
                    } else {
                        ResultEnum serviceApi = ResultEnum.DOWNLOAD_CERT_SERVICE_API_DOWNLOAD_CERT_ERROR;
                        LogUtil.log("[CloudSignService.downloadCert]", serviceApi.getMsg() + ":" + c.msg);
                        // The server's errCode string is appended to the enum code.
                        listener.onFailure(serviceApi.getCode() + c.errCode);
                    }
                } else {
                    ResultEnum badGateway = ResultEnum.DOWNLOAD_CERT_BAD_GATEWAY;
                    LogUtil.log("[CloudSignService.downloadCert]", badGateway.getMsg() + ":" + response.raw().toString());
                    listener.onFailure(badGateway.getCode());
                }
            }
        });
    }

    /**
     * 获取令牌，并保存令牌及响应头中的证书数量
     *
     * @param userType     标识类型 1-手机号+纳税人编码 2-税号 3-手机号 4-手机号+身份证号 5-手机号
     * @param taxpayerCode 手机号（类型2时为税号）
     * @param mobile       纳税人编码（类型1）或身份证号（类型4）
     * @param taxCode      口令
     * @param listener    加载提示监听器
     */
    public void getToken(String userType, String taxpayerCode, String mobile, String taxCode, OnLoadingListener listener) {
        // The token request is the status map from checkCert2Net with the password added. Every
        // token-expiry retry in this class comes through here.
        Map<String, String> map = new HashMap<>();
        map.put("userType", userType);
        map.put("appId", AppConfig.get("appId"));
        // Callers pass different values as the password. Some pass a plain value, others a
        // hashSm3Base64 result, so the same account may reach here with different passwords
        // depending on the caller.
        map.put("password", taxCode);
        String LUID = "";
        if (CertHelper.isFileNonEmpty(AppPaths.basePath, "ANID.Data")) {
            LUID = FileUtil.readUtf8String(AppPaths.basePath + File.separator + "ANID.Data");
        } else {
            LUID = CertHelper.getDeviceId();
        }
        map.put("udid", LUID);
        // This is the same userType mapping as in checkCert2Net. For type 1 the second identity
        // goes out as taxpayerCode, and for type 4 it goes out as identifyCard.
        if ("1".equals(userType)) {
            map.put("mobilePhoneNumber", taxpayerCode);
            map.put("taxpayerCode", mobile);
        } else if ("2".equals(userType)) {
            map.put("taxCode", taxpayerCode);
        } else if ("3".equals(userType)) {
            map.put("mobilePhoneNumber", taxpayerCode);
        } else if ("4".equals(userType)) {
            map.put("mobilePhoneNumber", taxpayerCode);
            map.put("identifyCard", mobile);
        } else if ("5".equals(userType)) {
            map.put("mobilePhoneNumber", taxpayerCode);
        }

        String url = AppConfig.get("address");
        if (StrUtil.isEmpty(url)) {
            ResultEnum addressEmpty = ResultEnum.GET_TOKEN_ADDRESS_EMPTY;
            LogUtil.log("[CloudSignService.getToken]", addressEmpty.getMsg());
            listener.onFailure(addressEmpty.getCode());
            return;
        }
        // Here the body is built after the address check, unlike the other methods. The request is
        // the same either way.
        RequestBody body = RequestBody.create(JSON.toJSONString(map), MediaType.parse("application/json;charset=UTF-8"));

        Call<ResponseToken> call = CertHelper.createApi(url).getToken(body);
        call.enqueue(new Callback<ResponseToken>() {
            @Override
            public void onFailure(@NotNull Call<ResponseToken> call, @NotNull Throwable t) {
                ResultEnum networkError = ResultEnum.GET_TOKEN_NETWORK_ERROR;
                LogUtil.log("[CloudSignService.getToken]", networkError.getMsg() + ":" + t.getMessage());
                listener.onFailure(networkError.getCode());
            }

            @Override
            public void onResponse(@NotNull Call<ResponseToken> call, @NotNull Response<ResponseToken> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    ResponseToken t = gson.fromJson(gson.toJson(response.body()), ResponseToken.class);
                    int code = t.getCode();  //错误码
                    // Only 20000 counts as success here. Any other code, including the expiry
                    // codes, is appended to GET_TOKEN_SERVER_API_ERROR and no retry is made.
                    if (code == 20000) {
                        // The certificate count comes from a response header named after the
                        // appId. For example, appId "A1" reads the header "A1_certNumber".
                        String keySize = response.headers().get(AppConfig.get("appId") + "_certNumber");
                        if (!StrUtil.isEmpty(keySize)) {
                            // keySize is stored before token, and both are stored only when the
                            // header is present. For example, a header value of "3" stores keySize
                            // 3 and then the token from the response data. When the header is
                            // missing, neither value is changed and the listener gets
                            // GET_TOKEN_HEADER_EMPTY.
                            AppConfig.set("keySize", Integer.parseInt(keySize));
                            AppConfig.set("token", t.getData());
                            listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode()));
                        } else {
                            ResultEnum headerEmpty = ResultEnum.GET_TOKEN_HEADER_EMPTY;
                            LogUtil.log("[CloudSignService.getToken]", headerEmpty.getMsg() + ":" + response.raw().toString());
                            listener.onFailure(headerEmpty.getCode());
                        }
                    } else {
                        ResultEnum serverApi = ResultEnum.GET_TOKEN_SERVER_API_ERROR;
                        LogUtil.log("[CloudSignService.getToken]", serverApi.getMsg() + ":" + t.getMessage());
                        // The server message is only logged. The listener receives the enum code
                        // with the numeric server code appended.
                        listener.onFailure(serverApi.getCode() + t.getCode());
                    }
                } else {
                    ResultEnum badGateway = ResultEnum.GET_TOKEN_BAD_GATEWAY;
                    LogUtil.log("[CloudSignService.getToken]", badGateway.getMsg() + ":" + response.raw().toString());
                    listener.onFailure(badGateway.getCode());
                }
            }
        });
    }
}
