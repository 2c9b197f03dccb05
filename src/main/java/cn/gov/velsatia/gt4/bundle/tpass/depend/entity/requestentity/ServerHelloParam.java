package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity;

/**
 * 证书登录 server hello 参数
 */
public class ServerHelloParam {

    /**
     * client hello
     */
    public String server_client_hello;

    /**
     * 应用授权码
     */
    public String appToken;
}
