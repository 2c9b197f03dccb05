/*
 * Declares Retrofit form-encoded POST calls that return Observables: home data fetched by token,
 * and update info sent as sid and bizContent fields, whose leading slash resolves the path from
 * the host root.
 */
package com.eltano.app.tax.api.service;

import com.eltano.app.tax.model.entity.BaseRpnBody;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface HomeService {

    // 首页数据
    @FormUrlEncoded
    @POST("app/home")
    Observable<String> getHome(@Field("token") String token);

    // 升级信息
    @FormUrlEncoded
    @Headers({"Accept: */*"})
    @POST("/etax-api/api/doService")
    Observable<BaseRpnBody> getUpdate(@Field("sid") String sid, @Field("bizContent") String bizContent);
}
