package cn.gov.velsatia.gt4.bundle.tpass.depend.api.base;

/**
 * 认证服务响应报文的返回码与返回信息；服务端成功返回码为1000。
 * 业务数据在报文的datagram中，由ResponseUtil.getDatagram解析。
 */
public class DependResponse {

    /**
     * 返回码
     */
    public int code;

    /**
     * 返回信息
     */
    public String msg;
}
