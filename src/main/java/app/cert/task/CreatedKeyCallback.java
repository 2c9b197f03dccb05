/*
 * Passes on the result of a type 5 application made after the container and key are recreated.
 * Both paths first close any open device through ApplyCertCallback.closeOpenDevice and then call
 * the caller's listener. Failures are also logged with the thread's userKey.
 */
package app.cert.task;

import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;

import app.util.LogUtil;

/**
 * 重新创建容器和秘钥后申请证书的结果（证件类型 5）：applyCertExtended2Http 写入证书后关闭设备，再交给调用方
 */
public class CreatedKeyCallback implements OnLoadingListener {

    private final ApplyCertThread thread;
    private final OnLoadingListener listener;

    public CreatedKeyCallback(ApplyCertThread thread, OnLoadingListener listener) {
        this.thread = thread;
        this.listener = listener;
    }

    @Override
    public void onComplete(ResultVO result) {
        // The device is closed before the listener runs, so work started from the listener finds
        // it closed.
        ApplyCertCallback.closeOpenDevice();
        listener.onComplete(result);
    }

    @Override
    public void onFailure(String code) {
        ApplyCertCallback.closeOpenDevice();
        LogUtil.log("[ApplyCertThread3]", thread.userKey + ":" + code);
        listener.onFailure(code);
    }
}
