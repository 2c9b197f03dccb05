package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * H5自然人身份切换参数
 */
public class H5PersonIdentifySwitchParam {

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 访问令牌
     */
    public String access_token;
}
