/*
 * Refreshes the cached menu. updateMenu requests the menu list, stores the body under menu_content
 * in MMKV, and sends the MENUS token through Messenger so subscribers can reload it. The version
 * goes under the same "menu" key that MainViewModel compares during its sync, but only when it is
 * positive.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltano.app.tax.api.service.DefaultObserver;
import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.BaseRpnBody;
import com.tencent.mmkv.MMKV;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;

@HiltViewModel
public class MessageFragmentViewModel extends BaseViewModel<HomeModel> {

    @Inject
    public MessageFragmentViewModel(@NonNull Application application, HomeModel homeModel) {
        super(application, homeModel);
    }

    /**
     * Messenger token on which subscribers learn that menu_content changed; senders and receivers
     * must use the same value.
     */
    public static String menuMessageToken="MENUS";
    public void updateMenu(int menuVersion) {
        model.getData("JXSW.DZSWJ.APP.GXCDLB", "{\"appType\":\"ANDROID\"}")
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {


                    @Override
                    public void onSuccess(BaseRpnBody response) {
                        if (response.isSuccess()) {
                            // 存入数据中
                            MMKV.defaultMMKV().encode("menu_content", response.getBody());
                            // Sent after menu_content is written, so subscribers that read MMKV on
                            // this token see the new body.
                            Messenger.getDefault().sendNoMsg(menuMessageToken);
                            // A version of 0 or less refreshes the content without changing the
                            // stored "menu" version, so the next sync still compares with the old
                            // one.
                            if (menuVersion>0){
                                MMKV.defaultMMKV().encode("menu", menuVersion);
                            }
                        }
                    }
                });

    }
}
