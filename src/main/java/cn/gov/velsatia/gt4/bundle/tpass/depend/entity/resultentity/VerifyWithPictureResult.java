package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity;

/**
 * 人脸比对认证请求结果
 */
public class VerifyWithPictureResult {
}
