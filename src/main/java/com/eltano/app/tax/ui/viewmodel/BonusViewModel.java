/*
 * Queries the bonus list for the logged-in user's registration number between two times given by
 * the caller, and reports back through two single-shot events. requestInfo serializes a
 * BonusRequestEntity with the injected Gson and sends it under a fixed service code through
 * HomeModel.getData. A successful body replaces bonusList and then fires dataLoadedEvent.
 * requestFinishedEvent is fired from the completion, failure and success paths, so the view can
 * stop its loading animation however the call ends.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltano.app.tax.api.service.DefaultObserver;
import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.BaseRpnBody;
import com.eltano.app.tax.model.entity.BonusEntity;
import com.eltano.app.tax.model.entity.BonusRequestEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

@HiltViewModel
public class BonusViewModel extends BaseViewModel<HomeModel> {
    @Inject
    public Gson gson;
    @Inject
    public AuthEntity auth;
    //列表数据加载完成
    public SingleLiveEvent dataLoadedEvent = new SingleLiveEvent();
    /**
     * This list is replaced, not appended to, on each successful response, so observers should
     * read it after dataLoadedEvent.
     */
    public List<BonusEntity> bonusList = new ArrayList<>();
    //结束加载数据动画
    public SingleLiveEvent requestFinishedEvent = new SingleLiveEvent();


    @Inject
    public BonusViewModel(@NonNull Application application, HomeModel model) {
        super(application, model);
    }

    //请求数据
    public void requestInfo(String startTime,String endTime) {
        // auth.getKxUserInfo() must be non-null here. startTime and endTime are passed through
        // unchanged, in whatever format the caller uses.
        String queryDate = gson.toJson(new BonusRequestEntity(auth.getKxUserInfo().getReg_number(), startTime, endTime));
        model.getData("JXSW.DZSWJ.APP.QUERYHLZD",queryDate).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        requestFinishedEvent.call();
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        requestFinishedEvent.call();
                    }

                    @Override
                    public void onSuccess(BaseRpnBody value) {
                        // This is fired before the isSuccess check, so a response flagged as
                        // failed still ends the loading state and shows the failure toast instead
                        // of firing dataLoadedEvent.
                        requestFinishedEvent.call();
                        if (value.isSuccess()) {
                            // The TypeToken keeps the List<BonusEntity> element type that erasure
                            // would drop, so Gson builds BonusEntity objects rather than generic
                            // maps.
                            bonusList = gson.fromJson(value.getBody(),new TypeToken<List<BonusEntity>>(){}.getType());
                            dataLoadedEvent.call();
                        } else {
                            ToastUtils.showLong("获取失败");
                        }
                    }
                });
    }
}
