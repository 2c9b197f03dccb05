package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity;

/**
 * 注册结果
 */
public class RegisterResult {

    /**
     * 人脸图片
     */
    public String face_pic;
}
