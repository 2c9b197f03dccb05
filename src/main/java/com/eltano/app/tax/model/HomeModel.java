/*
 * Wraps the HomeService calls behind a model that is injected with the service, a Retrofit, a Gson
 * and an OkHttpClient. getData builds a BaseBody whose head is a BizContentRqt carrying the
 * transaction id and five expand entries. It hands the caller's body to BaseBody, which encrypts
 * it, turns the whole envelope into JSON with the injected Gson, and posts it through getUpdate.
 * requestHome forwards straight to getHome.
 */
package com.eltano.app.tax.model;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;
import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.entity.BaseBody;
import com.eltano.app.tax.model.entity.BaseRpnBody;
import com.eltano.app.tax.model.entity.BizContentRqt;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.goldze.mvvmhabit.base.BaseModel;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class HomeModel extends BaseModel {

    public HomeService homeService;
    public Retrofit retrofit;
    public Gson gson;
    public OkHttpClient okHttpClient;


    @Inject
    public HomeModel(HomeService homeService, Retrofit retrofit, Gson gson, OkHttpClient okHttpClient) {
        this.homeService = homeService;
        this.retrofit = retrofit;
        this.gson = gson;
        this.okHttpClient = okHttpClient;
    }
    /**
     * Expand entries go into the list in a fixed order: encryptFlag, identityType, mobileMode,
     * sysType, vendor. The last three are read from the device on each call, so two calls on the
     * same device give the same head apart from tranId.
     */
    public Observable<BaseRpnBody> getData(String tranId, String bodyStr){
        BaseBody body = new BaseBody();
        BizContentRqt expand = new BizContentRqt();
        List<BizContentRqt.ExpandDTO> list = new ArrayList<>();
        BizContentRqt.ExpandDTO e1 = new BizContentRqt.ExpandDTO();
        e1.setName("encryptFlag");
        e1.setValue("0");
        BizContentRqt.ExpandDTO e2 = new BizContentRqt.ExpandDTO();
        e2.setName("identityType");
        e2.setValue("JXSW.DZSWJ.APP");
        BizContentRqt.ExpandDTO e3 = new BizContentRqt.ExpandDTO();
        e3.setName("mobileMode");
        e3.setValue(DeviceUtils.getModel());
        BizContentRqt.ExpandDTO e4 = new BizContentRqt.ExpandDTO();
        e4.setName("sysType");
        // Joins ROM name, ROM version and SDK version name with slashes. For example, name "rom",
        // version "12" and SDK name "13" give "rom/12/Android 13".
        e4.setValue(RomUtils.getRomInfo().getName() + "/" + RomUtils.getRomInfo().getVersion() + "/" + "Android " + DeviceUtils.getSDKVersionName());
        BizContentRqt.ExpandDTO e5 = new BizContentRqt.ExpandDTO();
        e5.setName("vendor");
        e5.setValue(DeviceUtils.getManufacturer());
        list.add(e1);
        list.add(e2);
        list.add(e3);
        list.add(e4);
        list.add(e5);
        expand.setExpand(list);
        // setBody encrypts here, so the JSON built below holds ciphertext, because Gson reads the
        // body field, not getBody.
        body.setBody(bodyStr);
        expand.setTranId(tranId);
        body.setHead(expand);
        String rqtData = gson.toJson(body);
        return homeService.getUpdate(tranId, rqtData);
    }
    public Observable<String> requestHome() {
        return homeService.getHome("");
    }
}
