package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity;

/**
 * 登录结果
 */
public class LoginResult {

    /**
     * 访问令牌
     */
    public String access_token;

    /**
     * 刷新令牌
     */
    public String refresh_token;

    /**
     * 访问令牌有效期（秒）
     */
    public String expires_in;
}
