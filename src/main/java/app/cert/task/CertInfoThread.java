/*
 * Fetches certificate information for type "1" or "4" on its own thread. run applies the same
 * ordered checks as the certificate application task (type, phone number, identifier, PIN,
 * configured appId), logging each failure and passing its ResultEnum code to the listener. After
 * the checks it builds a session id and a register-based app id, clears the shared AuthClient
 * instance and opens the device. Only when openDevice returns zero does it call
 * CloudSignService.getCertInfo, through a wrapper listener that closes the device before
 * forwarding either outcome.
 */
package app.cert.task;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import app.auth.sdk.AuthClient;
import app.auth.sdk.CloudSignService;
import app.path.AppPaths;
import app.util.AppConfig;
import app.util.LogUtil;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;

public class CertInfoThread extends Thread{

    public String certType;
    public String phoneNumber;
    public String idNumber;
    public String pin;
    /**
     * Every failure path before openDevice calls this directly; after that, the wrapper listener
     * forwards to it.
     */
    public OnLoadingListener listener;

    public CertInfoThread(String certType, String phoneNumber, String idNumber, String pin, OnLoadingListener listener) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.idNumber = idNumber;
        this.pin = pin;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (StrUtil.isEmpty(certType)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_RY_TYPE_EMPTY;
            LogUtil.log("[CertInfoThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        if (!("1".equals(certType) || "4".equals(certType))) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_RY_TYPE_ERROR;
            LogUtil.log("[CertInfoThread]", re.getMsg());
            listener.onFailure(re.getCode());
        } else {
            if (StrUtil.isEmpty(phoneNumber)) {
                ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_USER_NUMBER_EMPTY;
                LogUtil.log("[CertInfoThread]", re.getMsg());
                listener.onFailure(re.getCode());
            } else {
                // Accepts 11 digits starting with 1 and an allowed second and third digit, e.g.
                // "13812345678"; "12012345678" fails.
                if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
                    ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_USER_NUMBER_ERROR;
                    LogUtil.log("[CertInfoThread]", re.getMsg());
                    listener.onFailure(re.getCode());
                } else {
                    // The empty-identifier code differs by type, and both branches return.
                    if (StrUtil.isEmpty(idNumber)) {
                        if ("1".equals(certType)) {
                            ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_USER_SBH_EMPTY1;
                            LogUtil.log("[CertInfoThread]", re.getMsg());
                            listener.onFailure(re.getCode());
                            return;
                        } else if ("4".equals(certType)) {
                            ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_USER_SBH_EMPTY2;
                            LogUtil.log("[CertInfoThread]", re.getMsg());
                            listener.onFailure(re.getCode());
                            return;
                        }
                    } else {
                        if ("1".equals(certType)) {
                            // Any 15 to 20 characters pass for type "1"; that minimum length also
                            // keeps substring(2, 6) below in range.
                            if (!ReUtil.isMatch("^.{15,20}$", idNumber)) {
                                ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_USER_SBH_ERROR1;
                                LogUtil.log("[CertInfoThread]", re.getMsg());
                                listener.onFailure(re.getCode());
                                return;
                            }
                        } else if ("4".equals(certType)) {
                            // Type "4" needs 18 characters: a non-zero-led six-digit area part, a
                            // year starting 18, 19, 20 or 3x, a month 01 to 12, a day, three
                            // digits, and a digit or X/x, e.g. "110105199001011234".
                            if (!ReUtil.isMatch("^[1-9]\\d{5}(18|19|20|(3\\d))\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$", idNumber)) {
                                ResultEnum re = ResultEnum.GET_CERT_INFO_CERT_USER_SBH_ERROR2;
                                LogUtil.log("[CertInfoThread]", re.getMsg());
                                listener.onFailure(re.getCode());
                                return;
                            }
                        }
                        // Only emptiness is checked here; the PIN is later passed both to
                        // AuthClient.getInstance and to getCertInfo.
                        if (StrUtil.isEmpty(pin)) {
                            ResultEnum re = ResultEnum.GET_CERT_INFO_USER_PIN_EMPTY;
                            LogUtil.log("[CertInfoThread]", re.getMsg());
                            listener.onFailure(re.getCode());
                            return;
                        }
                        // App ID
                        String appId = AppConfig.get("appId");
                        if (StrUtil.isEmpty(appId)) {
                            ResultEnum re = ResultEnum.GET_CERT_INFO_APP_ID_EMPTY;
                            LogUtil.log("[CertInfoThread]", re.getMsg());
                            listener.onFailure(re.getCode());
                            return;
                        }
                        // Session ID
                        String sessionId = appId + "_" + phoneNumber + "_" + idNumber;

                        // A leading "1" plus characters 2 to 5 of the identifier, e.g. "110105..."
                        // gives "10105". An unlisted value such as "19999" becomes "19900".
                        String ceshuRegisterId = "1" + idNumber.substring(2, 6);
                        if (!ArrayUtil.contains(AppPaths.dirNames, ceshuRegisterId)) {
                            // unknown code: fall back to its three-digit prefix
                            ceshuRegisterId = ceshuRegisterId.substring(0, 3) + "00";
                        }
                        // Uses the appId checked above, e.g. "A" plus "10105" gives "A10105".
                        String getCertAppId = appId + ceshuRegisterId;

                        // Clears the static AuthClient instance before getInstance is called with
                        // this run's session id, PIN and app id.
                        AuthClient.instance = null;
                        AuthClient authClient = AuthClient.getInstance(sessionId, pin, getCertAppId);

                        // Zero means the device opened; any other number ends the run without
                        // calling getCertInfo.
                        int face = authClient.openDevice();
                        if (face == 0) {
                            new CloudSignService().getCertInfo(sessionId, certType, phoneNumber, idNumber, pin, new OnLoadingListener() {
                                @Override
                                public void onComplete(ResultVO retObj) {
                                    // The device is closed before the caller's listener runs, on
                                    // success and failure alike.
                                    AuthClient.getDefaultInstance().closeDevice();
                                    listener.onComplete(retObj);
                                }

                                @Override
                                public void onFailure(String retcode) {
                                    AuthClient.getDefaultInstance().closeDevice();
                                    listener.onFailure(retcode);
                                }
                            });
                        } else {
                            // The failure code is the enum code followed by the returned number,
                            // e.g. a return of 3 appends "3". closeDevice is not called on this
                            // path.
                            listener.onFailure(ResultEnum.GET_CERT_INFO_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + face);
                        }
                    }
                }
            }
        }
    }
}
