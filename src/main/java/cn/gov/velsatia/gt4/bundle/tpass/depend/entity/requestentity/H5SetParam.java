package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * H5设置参数
 */
public class H5SetParam {

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 访问令牌
     */
    public String accessToken;
}
