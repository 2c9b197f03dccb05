package cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge;

/**
 * 处理H5发给应用的一条消息
 */
public interface BridgeHandler {

    /**
     * @param data     H5传来的数据
     * @param function 回复H5；H5未要求回复时调用它不发送任何内容
     */
    void handler(String data, CallBackFunction function);
}
