package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * 证书登录 server auth 参数
 */
public class ServerAuthParam {

    /**
     * 应用授权码
     */
    public String appToken;

    /**
     * 关联关系类型
     */
    public String relatedType;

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
