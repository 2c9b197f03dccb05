// Stand-in for the cloud-sign SDK's OnLoadingListener (com.byzk.cloudsignsdk, not served by any registry here):
// the callback every certificate call reports to, once, with a result or with an error code.
package com.byzk.cloudsignsdk.retrofit;

import com.byzk.cloudsignsdk.vo.ResultVO;

public interface OnLoadingListener {

    void onComplete(ResultVO result);

    void onFailure(String code);
}
