/*
 * Serializable holder for the access token, app token and face picture used in second real-name
 * verification.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

import java.io.Serializable;

/**
 * 二次实名认证参数
 */
public class AppSecondCertificationParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 访问令牌
     */
    public String access_token;

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 人脸图片
     */
    public String face_picture;
}
