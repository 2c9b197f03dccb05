package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity;

/**
 * 实人认证结果
 */
public class RealPersonCertificationResult {

    /**
     * 人脸图片
     */
    public String face_pic;
}
