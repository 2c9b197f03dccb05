/*
 * Checks a certificate request that rests on a number alone, then starts it. run checks the type,
 * the number, the PIN and the configured appId in that order. It stops at the first failure and
 * passes that result code to the listener. Otherwise it sets the session id and the container
 * directory, and asks CertHelper.applyCert to prepare the data directory. ApplyCertCallback
 * continues from there and reads certType, the number, pin and sessionId back from this thread, so
 * sessionId must be set before applyCert is called.
 */
package app.cert.task;

import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;

import app.http.helper.CertHelper;
import app.util.AppConfig;
import app.util.LogUtil;

/**
 * 申请证书（证件类型 2、3，只凭号码）。容器目录为 appId + "1" + 号码第3至6位，容器名为 appId_号码，
 * 与 DownloadCertAltThread、UpdateCertByNumberThread、CertInfoThread2 相同；之后的步骤同 ApplyCertThread2。
 */
public class ApplyCertByNumberThread extends ApplyCertThread2 {

    /**
     * The identity number is passed as empty, because these types are identified by the number
     * only.
     */
    public ApplyCertByNumberThread(String certType, String userNumber, String pin, OnLoadingListener listener) {
        super(certType, userNumber, "", pin, listener);
    }

    @Override
    public void run() {
        if (StrUtil.isEmpty(certType)) {
            fail(ResultEnum.APPLY_CERT_RY_TYPE_EMPTY1);
            return;
        }
        if (!"2".equals(certType) && !"3".equals(certType)) {
            fail(ResultEnum.APPLY_CERT_RY_TYPE_ERROR1);
            return;
        }
        if (StrUtil.isEmpty(phoneNumber)) {
            fail("2".equals(certType) ? ResultEnum.APPLY_CERT_USER_NUMBER_EMPTY1 : ResultEnum.APPLY_CERT_USER_NUMBER_EMPTY2);
            return;
        }
        // 类型 2 只校验长度，类型 3 须为手机号
        if ("2".equals(certType) ? phoneNumber.length() != 11
                : !ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
            // Each type has its own error code, so the caller can tell a wrong length (type 2)
            // from a number that fails the pattern (type 3).
            fail("2".equals(certType) ? ResultEnum.APPLY_CERT_USER_NUMBER_ERROR1 : ResultEnum.APPLY_CERT_USER_NUMBER_ERROR2);
            return;
        }
        if (StrUtil.isEmpty(pin)) {
            fail(ResultEnum.APPLY_CERT_USER_PIN_EMPTY1);
            return;
        }
        String appId = AppConfig.get("appId");
        if (StrUtil.isEmpty(appId)) {
            fail(ResultEnum.APPLY_CERT_APP_ID_EMPTY1);
            return;
        }
        // sessionId names the key container, for example appId "A" and number "13812345678" give
        // "A_13812345678".
        this.sessionId = appId + "_" + phoneNumber;
        // substring(2, 6) takes characters 3 to 6: "13812345678" gives "8123", so the directory is
        // "A18123". Both number checks above require 11 characters, so the substring cannot go out
        // of range.
        String applyAppId = appId + "1" + phoneNumber.substring(2, 6);
        CertHelper.applyCert(applyAppId, AppConfig.get("address"), new ApplyCertCallback(this, applyAppId, listener));
    }

    /**
     * Logs the message and reports only the code to the listener.
     */
    private void fail(ResultEnum re) {
        LogUtil.log("[ApplyCertThread2]", re.getMsg());
        listener.onFailure(re.getCode());
    }
}
