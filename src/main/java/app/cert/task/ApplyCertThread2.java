/*
 * Runs a certificate application on its own thread for type "1" or "4". run checks the type, phone
 * number, identifier and PIN in that order, then the configured appId. The first problem is logged
 * with its ResultEnum message and its code is passed to the listener, which ends the run with no
 * request sent. When every check passes, run stores a session id, derives a register id from the
 * identifier, and hands the request to CertHelper.applyCert with an ApplyCertCallback that
 * receives this thread and the original listener.
 */
package app.cert.task;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import app.http.helper.CertHelper;
import app.path.AppPaths;
import app.util.AppConfig;
import app.util.LogUtil;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;

public class ApplyCertThread2 extends Thread{

    /**
     * Built in run as appId_phone_identifier, e.g. "A_13812345678_110105199001011234". It stays
     * null until every check passes, and it is set before the callback that receives this thread
     * is created.
     */
    public String sessionId;
    public String certType;
    public String phoneNumber;
    public String idNumber;
    public String pin;
    /**
     * Each failed check calls onFailure on it once; on success it is handed to the
     * ApplyCertCallback.
     */
    public OnLoadingListener listener;

    public ApplyCertThread2(String certType, String phoneNumber, String idNumber, String pin, OnLoadingListener listener) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.idNumber = idNumber;
        this.pin = pin;
        this.listener = listener;
    }

    @Override
    public void run() {
        // An empty or null type fails before any other check, with a code different from the one
        // used for an unknown type below.
        if (StrUtil.isEmpty(certType)) {
            ResultEnum re = ResultEnum.APPLY_CERT_RY_TYPE_EMPTY;
            LogUtil.log("[ApplyCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // Only "1" and "4" pass. Any other value, e.g. "2", gets the type error code, and the
        // method then ends because everything else sits in the else branch.
        if (!("1".equals(certType) || "4".equals(certType))) {
            ResultEnum re = ResultEnum.APPLY_CERT_RY_TYPE_ERROR;
            LogUtil.log("[ApplyCertThread]", re.getMsg());
            listener.onFailure(re.getCode());
        } else {
            if (StrUtil.isEmpty(phoneNumber)) {
                ResultEnum re = ResultEnum.APPLY_CERT_USER_NUMBER_EMPTY;
                LogUtil.log("[ApplyCertThread]", re.getMsg());
                listener.onFailure(re.getCode());
            } else {
                // Accepts 11 digits beginning with 1 and an allowed second and third digit, e.g.
                // "13812345678" (1, then 38, then eight digits). "12012345678" fails because 2 is
                // not an allowed second digit.
                if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
                    ResultEnum re = ResultEnum.APPLY_CERT_USER_NUMBER_ERROR;
                    LogUtil.log("[ApplyCertThread]", re.getMsg());
                    listener.onFailure(re.getCode());
                } else {
                    // An empty identifier gets a code that depends on the type; the type check
                    // above ensures one of these two branches runs.
                    if (StrUtil.isEmpty(idNumber)) {
                        if ("1".equals(certType)) {
                            ResultEnum re = ResultEnum.APPLY_CERT_USER_SBH_EMPTY1;
                            LogUtil.log("[ApplyCertThread]", re.getMsg());
                            listener.onFailure(re.getCode());
                            return;
                        } else if ("4".equals(certType)) {
                            ResultEnum re = ResultEnum.APPLY_CERT_USER_SBH_EMPTY2;
                            LogUtil.log("[ApplyCertThread]", re.getMsg());
                            listener.onFailure(re.getCode());
                            return;
                        }
                    } else {
                        if ("1".equals(certType)) {
                            // Type "1" only needs 15 to 20 characters of any kind, which also
                            // keeps the substring(2, 6) below in range.
                            if (!ReUtil.isMatch("^.{15,20}$", idNumber)) {
                                ResultEnum re = ResultEnum.APPLY_CERT_USER_SBH_ERROR1;
                                LogUtil.log("[ApplyCertThread]", re.getMsg());
                                listener.onFailure(re.getCode());
                                return;
                            }
                        } else if ("4".equals(certType)) {
                            // Type "4" needs 18 characters: a six-digit area part not starting
                            // with 0, a year starting 18, 19, 20 or 3 plus a digit, a month 01 to
                            // 12, a day, three digits, and a final digit or X/x, e.g.
                            // "110105199001011234".
                            if (!ReUtil.isMatch("^[1-9]\\d{5}(18|19|20|(3\\d))\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$", idNumber)) {
                                ResultEnum re = ResultEnum.APPLY_CERT_USER_SBH_ERROR2;
                                LogUtil.log("[ApplyCertThread]", re.getMsg());
                                listener.onFailure(re.getCode());
                                return;
                            }
                        }
                        // The PIN is checked after the identifier, so a bad identifier is reported
                        // first even when the PIN is also empty.
                        if (StrUtil.isEmpty(pin)) {
                            ResultEnum re = ResultEnum.APPLY_CERT_USER_PIN_EMPTY;
                            LogUtil.log("[ApplyCertThread]", re.getMsg());
                            listener.onFailure(re.getCode());
                            return;
                        }
                        // App ID
                        String appId = AppConfig.get("appId");
                        // A missing appId setting stops the run, since both the session id and the
                        // combined app id start with it.
                        if (StrUtil.isEmpty(appId)) {
                            ResultEnum re = ResultEnum.APPLY_CERT_APP_ID_EMPTY;
                            LogUtil.log("[ApplyCertThread]", re.getMsg());
                            listener.onFailure(re.getCode());
                            return;
                        }
                        // Session ID
                        this.sessionId = appId + "_" + phoneNumber + "_" + idNumber;

                        OnLoadingListener callback = this.listener;
                        // The monitor on this thread object is held while the register id is
                        // derived and the request is started; the ApplyCertCallback receives this
                        // same object.
                        synchronized (this) {
                            // "1" plus characters 2 to 5 of the identifier, e.g. "110105..." gives
                            // "10105". If that value is not in AppPaths.dirNames, it keeps its first
                            // three characters and gets "00", here "10100".
                            String ceshuRegisterId = "1" + idNumber.substring(2, 6);
                            if (!ArrayUtil.contains(AppPaths.dirNames, ceshuRegisterId)) {
                                // unknown code: fall back to its three-digit prefix
                                ceshuRegisterId = ceshuRegisterId.substring(0, 3) + "00";
                            }
                            // Reads appId from AppConfig again and appends the five-character
                            // register id, e.g. appId "A" with "10105" gives "A10105".
                            String applyAppId = AppConfig.get("appId") + ceshuRegisterId;
                            // The callback gets the thread, the combined app id and the original
                            // listener. The address setting is read here without an emptiness
                            // check.
                            CertHelper.applyCert(applyAppId, AppConfig.get("address"), new ApplyCertCallback(this, applyAppId, callback));
                        }
                    }
                }
            }
        }
    }
}
