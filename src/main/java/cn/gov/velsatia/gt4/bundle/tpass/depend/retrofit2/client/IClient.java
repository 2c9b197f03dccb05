package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.client;

/**
 * 网络请求客户端
 */
public interface IClient {

    /**
     * 创建接口实现
     */
    <T> T create(Class<T> service);
}
