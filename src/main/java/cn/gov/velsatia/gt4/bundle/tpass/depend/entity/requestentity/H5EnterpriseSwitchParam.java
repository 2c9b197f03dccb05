package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * H5企业切换参数
 */
public class H5EnterpriseSwitchParam {

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 访问令牌
     */
    public String access_token;
}
