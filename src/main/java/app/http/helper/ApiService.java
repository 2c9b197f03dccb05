package app.http.helper;

import com.byzk.cloudsignsdk.business.bean.CertRequest;
import com.byzk.cloudsignsdk.business.bean.ResponseToken;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 证书服务接口。路径相对于 AppConfig 的 address（CertHelper.createApi 的 baseUrl）
 */
public interface ApiService {

    /**
     * 检测证书状态
     */
    @POST("cert/checkCert")
    Call<ResponseToken> checkCert(@Body RequestBody body);

    /**
     * 获取操作令牌，响应头 "<appId>_certNumber" 带容器可存放的证书数
     */
    @POST("cert/getToken")
    Call<ResponseToken> getToken(@Body RequestBody body);

    /**
     * 证书命令：getCert、certinfo、changePwd
     */
    @POST("cert/command")
    Call<CertRequest> certCommand(@Body RequestBody body);

    /**
     * GenCert：按操作代码申请、更新、注销证书
     */
    @POST("cert/applyCert")
    Call<Object> applyCert(@Body RequestBody body);

    /**
     * 扫码：提交 clientHello，返回 "serverHello:random"
     */
    @POST("scan/serverHello")
    Call<ResponseToken> serverHello(@Body RequestBody body);

    /**
     * 扫码：提交客户端认证码
     */
    @POST("scan/serverAuth")
    Call<ResponseToken> serverAuth(@Body RequestBody body);

    /**
     * 扫码：提交签名结果
     */
    @POST("scan/sendAutograph")
    Call<ResponseToken> sendAutograph(@Body RequestBody body);
}
