/*
 * Holds the face picture sent for a natural-person identity login, as plain Serializable data.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

import java.io.Serializable;

/**
 * 自然人认证登录参数
 */
public class NaturalIdentityLoginParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 人脸图片
     */
    public String face_picture;
}
