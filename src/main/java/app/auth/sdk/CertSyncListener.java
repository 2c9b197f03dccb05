/*
 * Wraps an OnLoadingListener so that a completed load triggers CloudSignService.checkCert2Net with
 * the stored token, then reports a SUCCESS result to the wrapped listener. Flag 1 becomes 1, 2 or
 * 3 depending on which local files pass the CertHelper checks under basePath/dirName/fileName.
 * Flags 3 and 10 both delete local certificate files first; 3 is reported as is, while 10 is
 * reported as 0, and other flags pass through unchanged. Failures at either stage are forwarded as
 * they are.
 */
package app.auth.sdk;

import cn.hutool.core.io.FileUtil;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;

import app.http.helper.CertHelper;
import app.path.AppPaths;

import java.io.File;

public class CertSyncListener implements OnLoadingListener {
    /**
     * 标识类型 1-5，作为 checkCert2Net 的 userType
     */
    public final String userType;

    /**
     * 用户名
     */
    public final String userName;

    /**
     * token
     */
    public final String token;
    /**
     * 存放目录
     */
    public final String dirName;

    /**
     * 文件名称
     */
    public final String fileName;

    /**
     * 加载监听
     */
    public final OnLoadingListener listener;


    public CertSyncListener(AppContextHolder holder, String userType, String userName, String token,
                            String dirName, String fileName, OnLoadingListener listener) {
        this.userType = userType;
        this.userName = userName;
        this.token = token;
        this.dirName = dirName;
        this.fileName = fileName;
        this.listener = listener;
    }

    /**
     * 回调
     *
     * @param result 返回数据
     */
    @Override
    public void onComplete(ResultVO result) {
        // The incoming result is not read; it only starts checkCert2Net with the stored token.
        CloudSignService cloudSignService = new CloudSignService();
        cloudSignService.checkCert2Net(userType, userName, token, new OnLoadingListener() {
            @Override
            public void onComplete(ResultVO result) {
                if (result.getFlag() == 1) {
                    //按本地证书文件、公钥文件是否存在分别返回1、2、3
                    String toSavePath = AppPaths.basePath + File.separator + dirName;
                    // The certificate check wins over the public-key check; both look under SM2256
                    // inside dirName/fileName.
                    if (CertHelper.isFileNonEmpty(toSavePath + File.separator + fileName, "SM2256" + File.separator + "CERT.Data")) {
                        listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), 1));
                    } else if (CertHelper.isFileNonEmpty(toSavePath + File.separator + fileName, "SM2256" + File.separator + "PUBKEY.Data")) {
                        listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), 2));
                    } else {
                        listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), 3));
                    }

                } else if (result.getFlag() == 3) {

                    //删除本地证书文件
                    String toSavePath = AppPaths.basePath + File.separator + dirName;
                    File file = new File(toSavePath);
                    if (file.exists()) {
                        File[] files = FileUtil.ls(toSavePath);
                        // Any non-empty listing removes only fileName; an empty or null listing
                        // deletes the dirName directory itself.
                        if (null != files && files.length > 0) {
                            FileUtil.del(toSavePath + File.separator + fileName);
                        } else {
                            FileUtil.del(toSavePath);
                        }
                    }
                    listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), result.getFlag()));
                } else if (result.getFlag() == 10) {
                    //删除本地证书文件，并返回0
                    String toSavePath = AppPaths.basePath + File.separator + dirName;
                    File file = new File(toSavePath);
                    if (file.exists()) {
                        File[] files = FileUtil.ls(toSavePath);
                        if (null != files && files.length > 0) {
                            FileUtil.del(toSavePath + File.separator + fileName);
                        } else {
                            FileUtil.del(toSavePath);
                        }
                    }
                    // Flag 10 does the same deletion as flag 3 but reports 0 as data, so the
                    // listener sees the same value as for a flag-0 response.
                    listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), 0));
                } else {
                    // Flags other than 1, 3 and 10 are passed through unchanged.
                    listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), result.getFlag()));
                }
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 失败提示
     *
     * @param msg 提示信息
     */
    @Override
    public void onFailure(String msg) {
        // A failure of the original load is forwarded without any network check.
        listener.onFailure(msg);
    }
}
