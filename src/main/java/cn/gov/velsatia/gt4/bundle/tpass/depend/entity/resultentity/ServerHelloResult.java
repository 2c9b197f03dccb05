package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity;

/**
 * 证书登录 server hello 结果
 */
public class ServerHelloResult {

    /**
     * server hello
     */
    public String serverHelloResult;

    /**
     * 会话ID
     */
    public String uuid;
}
