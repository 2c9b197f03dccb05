/*
 * Backs the main home screen. It keeps the menu list used by search, opens the scanner and search
 * screens, and asks for login when the user is not logged in. updateMenu reloads menus from the
 * server, caches the body in MMKV and broadcasts menuMessageKey through Messenger so listeners on
 * that key can reload. Hilt builds it with the application and HomeModel, then sets auth.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.eltano.app.tax.api.service.DefaultObserver;
import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.BaseRpnBody;
import com.eltano.app.tax.model.entity.MenuRpn;
import com.eltano.app.tax.ui.activity.ScannerActivity;
import com.eltano.app.tax.ui.activity.SearchActivity;
import com.tencent.mmkv.MMKV;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;

@HiltViewModel
public class MainHomeFragmentViewModel extends BaseViewModel<HomeModel> {

    public static String menuMessageKey = "MENUS";
    @Inject
    public AuthEntity auth;

    /**
     * Kept so removeRxBus can remove this same subscription from RxSubscriptions.
     */
    public Disposable busSubscription;
    //扫码
    public View.OnClickListener scanClickListener = view -> startActivity(ScannerActivity.class);
    //搜索
    public View.OnClickListener searchClickListener = view -> {
        Bundle bundle = new Bundle();
        // Sends the list last stored by setMenuView under the search_content key.
        bundle.putSerializable("search_content", this.menus);
        startActivity(SearchActivity.class, bundle);
    };
    //去登录
    public View.OnClickListener loginClickListener = view -> {
        // Does nothing for a logged-in user; otherwise it sends the LOGIN_MESSAGE token for
        // whichever listener handles login.
        if (!auth.isLogin()) {
            Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
        }
    };

    public ArrayList<MenuRpn> menus = new ArrayList<>();

    @Inject
    public MainHomeFragmentViewModel(@NonNull Application application, HomeModel homeModel) {
        super(application);
        model = homeModel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        busSubscription = RxBus.getDefault().toObservable(String.class)
                .subscribe(action -> {
                });
        RxSubscriptions.add(busSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(busSubscription);
    }

    /**
     * 更新菜单
     */
    public void updateMenu(int menuId) {
        model.getData("JXSW.DZSWJ.APP.GXCDLB", "{\"appType\":\"ANDROID\"}")
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {
                    @Override
                    public void onSuccess(BaseRpnBody baseRpnBody) {
                        if (baseRpnBody.isSuccess()) {
                            MMKV.defaultMMKV().encode("menu_content", baseRpnBody.getBody());
                            Messenger.getDefault().sendNoMsg(menuMessageKey);
                            // A menuId of 0 or less is not saved. For example, updateMenu(0)
                            // refreshes the cached menu content but leaves the stored menu id
                            // unchanged. The id is written only when the server reports success.
                            if (menuId > 0) {
                                MMKV.defaultMMKV().encode("menu", menuId);
                            }
                        }
                    }
                });
    }

    public void setMenuView(ArrayList<MenuRpn> menus) {
        this.menus = menus;
    }
}
