/*
 * Shows an about screen with a fixed version label and a button that checks for a newer Android
 * build and downloads it. A tap runs checkUpdate, which asks the backend through HomeModel for a
 * list of update settings and compares the entry coded "001" with the installed version code. Only
 * when the server value is larger does it call downloadUpdate. That makes a second backend call
 * for the package details and hands them to the appupdate DownloadManager, which downloads the
 * APK. Both calls deliver their results on the main thread.
 */
package com.eltano.app.tax.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.AppUtils;
import com.eltano.app.tax.R;
import com.eltano.app.tax.api.service.DefaultObserver;
import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.BaseRpnBody;
import com.eltano.app.tax.model.entity.BizContentRpn;
import com.eltano.app.tax.model.entity.MyUpdateEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

@AndroidEntryPoint
public class AboutActivity extends Hilt_AboutActivity {

    /**
     * Injected by Hilt during super.onCreate; both backend calls go through its getData with a
     * service code and a JSON parameter string.
     */
    @Inject
    public HomeModel model;
    /**
     * Parses the package details in downloadUpdate; checkUpdate creates its own Gson instead of
     * using this one.
     */
    @Inject
    public Gson gson;

    /**
     * Fetches the package details (path, description, MD5, version name, update status) and starts
     * the download only when the response reports success; an unsuccessful response does nothing
     * visible.
     */
    public void downloadUpdate() {
        this.model
                .getData("JXSW.DZSWJ.APP.APPSJB", "{\"appType\":\"ANDROID\"}")
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {
                    @Override
                    public void onSuccess(BaseRpnBody value) {
                        if (value.isSuccess()) {
                            MyUpdateEntity dto = gson.fromJson(
                                    value.getBody(),
                                    MyUpdateEntity.class);
                            // The version code passed is the installed code plus one, so installed
                            // 14 becomes 15 and always exceeds the installed one. In the shown
                            // flow the real comparison has already been made in checkUpdate.
                            DownloadManager manager = new DownloadManager.Builder(AboutActivity.this)
                                    .apkDescription(dto.getVER_DESC())
                                    .apkUrl(dto.getPATH())
                                    .apkName("appupdate.apk")
                                    .apkVersionCode(AppUtils.getAppVersionCode() + 1)
                                    .apkVersionName(dto.getAppCode())
                                    .smallIcon(R.mipmap.ic_launcher)
                                    .apkMD5(dto.getMD5())
                                    .showNotification(true)
                                    .showNewerToast(true)
                                    .showBgdToast(false)
                                    .forcedUpgrade("1".equals(dto.getUPDATE_STATUS()))
                                    .build();

                            manager.download();
                        }
                    }
                });
    }

    /**
     * Scans every entry of the update list, where an updateCode of "001" carries the latest
     * version code as text. If no entry has code "001", the tap gives no feedback, and several
     * "001" entries each act on their own.
     */
    public void checkUpdate() {
        this.model
                .getData("JXSW.DZSWJ.APP.HQGXLB", "{\"appType\":\"ANDROID\"}")
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {
                    // Adds nothing to DefaultObserver's own failure handling.
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                    }

                    @Override
                    public void onSuccess(BaseRpnBody value) {
                        List<BizContentRpn> dtos = new Gson().fromJson(value.getBody(), new TypeToken<List<BizContentRpn>>() {
                        }.getType());
                        for (BizContentRpn dto : dtos) {
                            if ("001".equals(dto.getUpdateCode())) {
                                // Example: updateValue "15" with installed code 14 calls
                                // downloadUpdate, while "14" or lower shows a toast saying no new
                                // version was found. A non-numeric value makes parseInt throw
                                // NumberFormatException out of onSuccess.
                                if (Integer.parseInt(dto.getUpdateValue()) > AppUtils.getAppVersionCode()) {
                                    downloadUpdate();
                                } else {
                                    ToastUtils.showLong("没有发现新版本");
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Each tap sends a new update check request.
        findViewById(R.id.btn_update).setOnClickListener(view -> {
            checkUpdate();
        });

        ((TextView) findViewById(R.id.tv_ver)).setText("版本:" + "V1.1.5" + "   " + "(Build:" + 14 + ")");
        ((TitleBar) findViewById(R.id.titleBar)).setOnTitleBarListener(new OnTitleBarListener() {

            // The back arrow closes the screen; title and right-side clicks keep the listener's
            // default behavior.
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {
                OnTitleBarListener.super.onTitleClick(titleBar);
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                OnTitleBarListener.super.onRightClick(titleBar);
            }
        });
    }
}
