package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * 变更自然人参数
 */
public class AppChangeNaturalParam {

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 访问令牌
     */
    public String access_token;
}
