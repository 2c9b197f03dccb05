package com.valmeza.ifaa.auth;

import android.util.Base64;

import com.valmeza.core.utils.MyLog;
import com.valmeza.core.utils.StringUtil;
import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.bean.IFAAResponse;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.constants.Common;
import com.valmeza.ifaa.utils.HttpClient;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;

import okhttp3.FormBody;

/**
 * IFAA flow control for IFAAManager: the register handler's request building and server-message
 * handling, plus the silent flow's last step.
 * <ol>
 * <li>authInit: the first message for the server (REG_INIT while this user has no registration
 * token on this device, AUTH_INIT once it has one);</li>
 * <li>auth: the server's answer, whose msg is a registration or authentication request, runs on
 * the authenticator (the user verifies); its signed response comes back as code "0";</li>
 * <li>in the silent flow (IFAA_SIMPLE) that response goes to the IFAA server, which checks the
 * signature: "0000" is success (its token is kept for the next AUTH_INIT), other codes are
 * handled as any server answer ("2018": the keys are out of step, so the token is dropped and
 * the flow starts again with a registration). In the other flows the caller carries the
 * response.</li>
 * </ol>
 */
public class EtasManager extends IfaaRegisterHandler {

    private final IFAABaseInfo baseInfo;
    private Common.IFAAProcess process;

    public EtasManager(IFAABaseInfo baseInfo) {
        super(baseInfo);
        this.baseInfo = baseInfo;
    }

    @Override
    public void setProcess(Common.IFAAProcess process) {
        super.setProcess(process);
        this.process = process;
    }

    public IFAAResult authInit() {
        if (StringUtil.isNull(baseInfo)) {
            return new IFAAResult("8", "传入参数错误, ifaaBaseInfo == null");
        }
        String token = new IfaaSharedPreferences(baseInfo).getIfaaToken();
        return StringUtil.isBlank(token) ? startRegistration() : buildRegisterRequest("AUTH_INIT");
    }

    public void auth(String serverMsg, final IFAACallback callback) {
        if (process != Common.IFAAProcess.IFAA_SIMPLE) {
            handleServerResponse(serverMsg, callback);
            return;
        }
        handleServerResponse(serverMsg, new IFAACallback() {
            @Override
            public void onResult(IFAAResult ifaaResult) {
                if ("0".equals(ifaaResult.getCode())) {
                    sendResponse(ifaaResult.getMsg(), callback);
                } else {
                    callback.onResult(ifaaResult);
                }
            }

            @Override
            public void onStatus(AuthStatusCode authStatusCode) {
                callback.onStatus(authStatusCode);
            }
        });
    }

    /**
     * Posts the authenticator's response (the AES envelope of the request JSON) on a worker
     * thread, as the TEE answers on the main thread.
     */
    private void sendResponse(final String request, final IFAACallback callback) {
        if (request == null) {
            callback.onResult(new IFAAResult("8", "报文加密失败"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ifaaMsg = Base64.encodeToString(request.getBytes(), Base64.DEFAULT);
                FormBody body = new FormBody.Builder().add("ifaaMsg", ifaaMsg).build();
                String rsp = new HttpClient(process).postFormAction(body, HttpClient.AliPostAction.SIMPLE_IFAA_AUTH);
                MyLog.debug(">>>>ifaa验证响应:" + rsp);
                if (rsp == null) {
                    callback.onResult(new IFAAResult("20", "网络请求失败"));
                    return;
                }
                IFAAResponse response = IFAAResponse.fromJson(rsp);
                IfaaSharedPreferences preferences = new IfaaSharedPreferences(baseInfo);
                if (response != null && "0000".equals(response.getCode())) {
                    preferences.saveIfaaToken(response.getToken());
                    callback.onResult(new IFAAResult("0", response.getMsg()));
                    return;
                }
                if (response != null && "2018".equals(response.getCode())) {
                    preferences.saveIfaaToken(null);
                }
                handleServerResponse(rsp, callback);
            }
        }).start();
    }
}
