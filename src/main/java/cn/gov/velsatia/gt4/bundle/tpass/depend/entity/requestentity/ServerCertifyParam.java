package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * 证书授权 server auth 参数
 */
public class ServerCertifyParam {

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 关联关系类型
     */
    public String related_type;

    /**
     * 会话ID
     */
    public String uuid;

    /**
     * client auth
     */
    public String str_client_auth;

    /**
     * 用户类型
     */
    public String user_type;

    /**
     * 提交类型
     */
    public String post_type;

    /**
     * 登录类型
     */
    public String login_type;
}
