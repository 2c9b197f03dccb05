/*
 * Holds the inputs for a token-based face comparison: identity, app token, picture, plus a
 * comparison token and a validity range. Each of the last three appears twice, once as filled by
 * the caller and once as sent. This class only declares the fields and contains no copying logic.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

import java.io.Serializable;

/**
 * 人脸比对认证参数；verifyToken、effDate、expDate由调用方填写，SDK复制到token、startDate、endDate后发送
 */
public class VerifyWithPictureTokenParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 证件类型
     */
    public String idCardType;

    /**
     * 证件号码
     */
    public String idCard;

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 人脸图片
     */
    public String pictureFile;

    /**
     * 比对令牌
     */
    public String token;

    /**
     * 比对令牌（调用方填写）
     */
    public String verifyToken;

    /**
     * 有效期起
     */
    public String startDate;

    /**
     * 有效期起（调用方填写）
     */
    public String effDate;

    /**
     * 有效期止
     */
    public String endDate;

    /**
     * 有效期止（调用方填写）
     */
    public String expDate;
}
