package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity;

/**
 * 页面初始化参数
 */
public class InitPage {

    /**
     * 是否支持人脸识别
     */
    public boolean supportFaceID;

    /**
     * 是否支持指纹识别
     */
    public boolean supportTouchID;

    /**
     * 访问令牌
     */
    public String access_token;
}
