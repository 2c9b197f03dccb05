/*
 * Receives the reply data sent back for one bridge message.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge;

/**
 * 桥上一条消息的回复
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
