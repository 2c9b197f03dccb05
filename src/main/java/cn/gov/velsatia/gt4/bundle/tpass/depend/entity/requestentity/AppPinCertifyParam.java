package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * 口令验证参数
 */
public class AppPinCertifyParam {

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 访问令牌
     */
    public String access_token;
}
