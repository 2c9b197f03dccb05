/*
 * Hilt module, installed in the ViewModel component, that builds the HomeModel from a HomeService,
 * Retrofit, Gson and OkHttpClient bound elsewhere; ViewModelScoped gives each ViewModel one
 * HomeModel, shared by everything injected into it.
 */
package com.eltano.app.tax.di;

import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.HomeModel;
import com.google.gson.Gson;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.scopes.ViewModelScoped;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public class ModelModule {

    @Provides
    @ViewModelScoped
    @Inject
    public HomeModel providesHomeModel(HomeService service, Retrofit retrofit, Gson gson, OkHttpClient client) {
        return new HomeModel(service, retrofit, gson, client);
    }
}
