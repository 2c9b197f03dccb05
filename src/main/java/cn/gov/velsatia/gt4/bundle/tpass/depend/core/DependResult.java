package cn.gov.velsatia.gt4.bundle.tpass.depend.core;

/**
 * 认证SDK返回给调用方的结果。
 * code为{@link cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage}中的返回码（成功为0），
 * 或服务端返回的错误码；msg为对应说明；data为各功能的返回数据。
 */
public class DependResult<T> {

    /**
     * 返回码
     */
    public int code;

    /**
     * 返回信息
     */
    public String msg;

    /**
     * 返回数据
     */
    public T data;
}
