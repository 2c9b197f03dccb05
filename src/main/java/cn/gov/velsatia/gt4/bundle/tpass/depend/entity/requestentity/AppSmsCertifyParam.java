package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * 短信验证参数
 */
public class AppSmsCertifyParam {

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 访问令牌
     */
    public String access_token;
}
