package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * H5用户中心参数
 */
public class H5UserCenterParam {

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 访问令牌
     */
    public String accessToken;
}
