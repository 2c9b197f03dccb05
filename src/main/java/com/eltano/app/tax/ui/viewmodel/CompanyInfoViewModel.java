/*
 * Loads the logged-in company's details and then its rating, in two chained calls through
 * HomeModel.getData. onCreate starts requestInfo. A successful response is parsed into companyInfo
 * with Gson, infoLoadedEvent is fired, and only then is requestRank sent, so the rating request
 * never runs if the details fail. The rating is read from the pjjg field of the second response
 * and set on the rating ObservableField for bound views. Both requests build their JSON body by
 * joining strings around the registration number from auth.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.eltano.app.tax.api.service.DefaultObserver;
import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.BaseRpnBody;
import com.eltano.app.tax.model.entity.CompanyInfo;
import com.google.gson.Gson;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class CompanyInfoViewModel extends BaseViewModel<HomeModel> {
    @Inject
    public AuthEntity auth;
    @Inject
    public Gson gson;
    //企业信息
    public CompanyInfo companyInfo;
    /**
     * This stays null until requestRank succeeds with a body that contains pjjg.
     */
    public ObservableField<String> rating = new ObservableField<>();
    //企业信息加载完成
    public SingleLiveEvent infoLoadedEvent = new SingleLiveEvent();



    @Inject
    public CompanyInfoViewModel(@NonNull Application application, HomeModel model) {
        super(application, model);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        requestInfo();
    }

    //请求数据
    public void requestInfo() {
        // auth.getKxUserInfo() must be non-null when this runs. For example, a registration number
        // 123 gives the body {"appType":"ANDROID","djxh":"123"}.
        model.getData("JXSW.DZSWJ.APP.QUERYQYXX","{\"appType\":\"ANDROID\",\"djxh\":\""+auth.getKxUserInfo().getReg_number()+"\"}")
        .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {

                    // Only the base failure handling runs and no event is fired, so a view waiting
                    // on infoLoadedEvent hears nothing after a failed request.
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                    }

                    @Override
                    public void onSuccess(BaseRpnBody value) {
                        if (value.isSuccess()) {
                            // companyInfo is assigned before infoLoadedEvent fires, so observers
                            // that read it when the event arrives see the new value.
                            companyInfo = gson.fromJson(value.getBody(), CompanyInfo.class);
                            infoLoadedEvent.call();
                            // The rating request is sent only from here, so it runs once per
                            // successful details load.
                            requestRank();
                        } else {
                            ToastUtils.showLong("获取失败");
                        }
                    }
                });
    }

    //请求数据
    public void requestRank() {
        model.getData("JXSW.DZSWJ.APP.QUERYXYDJ","{\"appType\":\"ANDROID\",\"djxh\":\""+auth.getKxUserInfo().getReg_number()+"\"}")
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                    }

                    @Override
                    public void onSuccess(BaseRpnBody value) {
                        if (value.isSuccess()) {
                            try {
                                // A missing pjjg key throws JSONException, which is printed and
                                // leaves rating at its previous value.
                                JSONObject jsonObject = new JSONObject(value.getBody());
                                String string = (String) jsonObject.get("pjjg");
                                rating.set(string);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showLong("获取失败");
                        }
                    }
                });
    }
}
