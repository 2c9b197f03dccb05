/*
 * Runs a two-step exchange with the server using the default AuthClient. It creates a client hello
 * and sends it with getServerHello, splits the reply into a session id and a random value, then
 * builds a client auth from the session id and sends it with getServerAuth. The second step starts
 * only inside the first step's success callback, so hello always comes before auth. This task
 * neither creates nor opens a client; it uses whatever getDefaultInstance returns. A failure in
 * either crypto step is reported as that step's own enum code plus the exception's code.
 */
package app.cert.task;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;

import app.auth.sdk.AuthClient;
import app.auth.sdk.CloudSignService;
import app.http.helper.CertHelper;
import app.util.LogUtil;
import isc.auth.client.AuthException;

/**
 * 与服务端依次完成 ClientHello / ClientAuth 认证
 */
public class IdentificationThread extends Thread {
    private String certType;
    private String userNumber;
    private String userPin;
    private String userSbh;
    private String loginPwd;
    private String signedData;
    private OnLoadingListener listener;

    public IdentificationThread(String certType, String userNumber, String userPin, String userSbh, String loginPwd, 
        String signedData, OnLoadingListener listener) {
        this.certType = certType;
        this.userNumber = userNumber;
        this.userPin = userPin;
        this.userSbh = userSbh;
        this.loginPwd = loginPwd;
        this.signedData = signedData;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            String clientHello = AuthClient.getDefaultInstance().createClientHello();

            CloudSignService cloudSignService = new CloudSignService();

            // Both requests carry this password, which CertHelper.hashSm3Base64 derives from
            // signedData and the PIN.
            String password = CertHelper.hashSm3Base64(this.signedData, userPin);

            cloudSignService.getServerHello(signedData, clientHello, certType, userNumber, userSbh, password, new OnLoadingListener() {
                @Override
                public void onComplete(ResultVO result) {
                    // 返回数据格式为 sessionId:random
                    String sessionIdWithRandom = result.getData();

                    // Splitting on ':' takes the first two pieces, so "abc:123" gives session id
                    // "abc" and random "123".
                    String sessionId = sessionIdWithRandom.split(":")[0];
                    String random = sessionIdWithRandom.split(":")[1];

                    try {
                        String clientAuth = AuthClient.getDefaultInstance().createClientAuth(sessionId);
                        // The random value from the hello reply is sent back with the client auth,
                        // together with the same identity fields and password.
                        cloudSignService.getServerAuth(signedData, clientAuth, random, certType, userNumber, userSbh, password, new OnLoadingListener() {
                            @Override
                            public void onComplete(ResultVO result2) {
                                listener.onComplete(result2);
                            }

                            @Override
                            public void onFailure(String code) {
                                listener.onFailure(code);
                            }
                        });
                    } catch (AuthException clientAuthEx) {
                        // Reached when createClientAuth or the getServerAuth call throws. A
                        // failure in the hello step reaches the outer catch instead, with a
                        // different code.
                        ResultEnum error = ResultEnum.RESOLVING_SCAN_CRYPT_API_CLIENT_AUTH_ERROR_V1;
                        LogUtil.log("[IdentificationThread]", error.getMsg() + ":" + clientAuthEx.getMessage());
                        listener.onFailure(error.getCode() + clientAuthEx.getCode());
                    }
                }

                @Override
                public void onFailure(String code) {
                    // A hello failure reported by the service is forwarded unchanged, and no auth
                    // step runs.
                    listener.onFailure(code);
                }
            });
        } catch (AuthException clientHelloEx) {
            ResultEnum error = ResultEnum.RESOLVING_SCAN_CRYPT_API_CLIENT_HELLO_ERROR_V1;
            LogUtil.log("[IdentificationThread]", error.getMsg() + ":" + clientHelloEx.getMessage());
            listener.onFailure(error.getCode() + clientHelloEx.getCode());
        }
    }
}
