/*
 * Runs a fingerprint authentication through IFAAManager on a new background thread and reports the
 * outcome to a listener on the thread that called auth. auth builds a fixed IFAABaseInfo, starts
 * sAuth, and maps the result code to a Chinese user message. Codes 0 and 23 go to onFinish, and
 * every other code goes to onFail together with its code. Status updates are passed through to
 * onStatus. The Handler is created inside auth, so the calling thread must have a Looper, such as
 * the main thread.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.ifaa.util;

import android.content.Context;
import android.os.Handler;

import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;

public class IFAAUtil {
    /**
     * Created lazily by getInstance. It is volatile so that the double-checked lock publishes a
     * fully built instance.
     */
    public static volatile IFAAUtil mInstance;

    public static IFAAUtil getInstance() {
        if (mInstance == null) {
            synchronized (IFAAUtil.class) {
                if (mInstance == null) {
                    mInstance = new IFAAUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 判断该app是否支持指纹
     */
    public static boolean isSupportFingerPrint(Context context) {
        // True only when the supported-types list from IFAAManager contains the fingerprint type.
        return IFAAManager.getSupportBIOTypes(context).contains(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
    }

    /**
     * auth posts onFinish, onFail and onStatus through its Handler, so these callbacks run on
     * auth's calling thread and not on the worker thread.
     */
    public interface IfaaAuthListener {
        void onFinish(String msg);

        void onFail(String code, String msg);

        void onLoad();

        void onStatus(AuthStatusCode authStatusCode);
    }

    public void auth(final Context context, final IfaaAuthListener listener) {
        // Bound to the calling thread's Looper. Each result from the worker or callback thread is
        // posted to this Handler before it reaches the listener.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                IFAABaseInfo iFAABaseInfo = new IFAABaseInfo(context);
                iFAABaseInfo.setUserID("depend");
                // The current epoch milliseconds, as a string, serve as the transaction ID. The
                // user ID, payload and request ID are fixed.
                iFAABaseInfo.setTransactionID("" + System.currentTimeMillis());
                iFAABaseInfo.setTransactionPayload("depend");
                iFAABaseInfo.setAuthType(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
                iFAABaseInfo.setRequestId("depend");
                iFAABaseInfo.setShowPowerByIfaaTv(false);
                iFAABaseInfo.usingDefaultAuthUI("可信认证", null);

                IFAAManager.sAuth(iFAABaseInfo, new IFAACallback() {


                    @Override
                    public void onResult(IFAAResult iFAAResult) {
                        String code = iFAAResult.getCode();
                        String resultMsg = iFAAResult.getMsg();
                        String msg;
                        // The switch only picks the message text. The success test below checks
                        // the code again, so changing which codes count as success means updating
                        // both places.
                        switch (code) {
                            case "0":
                            case "23":
                                msg = "认证完成";
                                break;
                            case "12":
                                msg = "用户已取消认证操作";
                                break;
                            case "4":
                                msg = "未录入指纹 : " + resultMsg;
                                // Besides setting the message, code 4 opens the system fingerprint
                                // enrollment screen before onFail is posted.
                                IFAAManager.startSystemEnrollManger(context, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
                                break;
                            case "11":
                                msg = "不支持多指位，请使用注册时候的指纹做认证";
                                break;
                            case "1":
                                msg = "终端不支持 IFAA : " + resultMsg;
                                break;
                            case "14":
                                msg = "认证失败";
                                break;
                            case "15":
                                msg = "多次认证，指纹已被锁定";
                                break;
                            case "13":
                                msg = "认证超时";
                                break;
                            case "8":
                                msg = "客户端错误 : " + resultMsg;
                                break;
                            case "17":
                            case "18":
                                msg = "系统异常";
                                break;
                            case "19":
                                msg = "当前设备未获取相机权限";
                                break;
                            default:
                                // Codes not listed above show the SDK message and the code. For
                                // example, message "x" with code "99" ends in "失败原因：x(99)".
                                msg = String.format("指纹认证失败，请重试或切换至其他登录方式，失败原因：%s(%s)", resultMsg, code);
                                break;
                        }


                        // Codes 0 and 23 both reach onFinish with the same completion text. Every
                        // other code, including the cancel case 12, reaches onFail.
                        if("23".equals(code) || "0".equals(code)){
                            // Copied into final locals so that the anonymous Runnable can capture
                            // them.
                            final String tempMsg = msg;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish(tempMsg);
                                }
                            });
                        }else {
                            final String tempCode = code;
                            final String tempMsg = msg;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFail(tempCode, tempMsg);
                                }
                            });
                        }
                    }

                    @Override
                    public void onStatus(final AuthStatusCode authStatusCode) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStatus(authStatusCode);
                            }
                        });
                    }
                });

            }
        }).start();
    }

}
