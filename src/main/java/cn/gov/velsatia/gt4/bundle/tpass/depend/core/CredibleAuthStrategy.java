/*
 * Answers whether face comparison may be used: true only when StringUtil.isEmpty rejects neither
 * the encryption key nor the signing key held in Setting.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.core;

import cn.gov.velsatia.gt4.bundle.tpass.depend.util.StringUtil;

/**
 * 认证SDK的功能使用策略。
 */
public class CredibleAuthStrategy {

    /**
     * 人脸比对（verifyWithPictureToken）需把令牌与人脸图片加密、签名后送服务端核验，
     * 因此只有注册了加密key和签名key的应用才可使用。
     *
     * @return true:可以使用; false:不可使用
     */
    public static boolean checkVerifyWithPictureTokenPermission() {
        return !StringUtil.isEmpty(Setting.getEncryptKey()) && !StringUtil.isEmpty(Setting.getSignKey());
    }
}
