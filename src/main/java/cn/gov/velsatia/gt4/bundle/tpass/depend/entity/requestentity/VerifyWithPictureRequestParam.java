/*
 * Holds the ID type, ID number, app token and face picture for a face-comparison request, as plain
 * Serializable data.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

import java.io.Serializable;

/**
 * 人脸比对认证请求参数
 */
public class VerifyWithPictureRequestParam implements Serializable {

    /**
     * Fixed at 1 so serialised forms stay compatible while the fields stay the same.
     */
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
}
