/*
 * Dagger factory that builds HomeModel from four providers. get() asks each provider for a value
 * on every call and passes the values to newInstance, so whether instances are shared depends on
 * the providers, not on this class. create only wraps the providers. newInstance builds a model
 * straight from ready values without touching any provider.
 */
package com.eltano.app.tax.model;

import com.eltano.app.tax.api.service.HomeService;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeModel_Factory implements Factory<HomeModel> {
  public final Provider<HomeService> homeServiceProvider;

  public final Provider<Retrofit> retrofitProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public HomeModel_Factory(Provider<HomeService> homeServiceProvider,
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.homeServiceProvider = homeServiceProvider;
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Providers are read in the order service, Retrofit, Gson, client, which matches the HomeModel
   * constructor.
   */
  @Override
  public HomeModel get() {
    return newInstance(homeServiceProvider.get(), retrofitProvider.get(), gsonProvider.get(), okHttpClientProvider.get());
  }

  public static HomeModel_Factory create(Provider<HomeService> homeServiceProvider,
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HomeModel_Factory(homeServiceProvider, retrofitProvider, gsonProvider, okHttpClientProvider);
  }

  public static HomeModel newInstance(HomeService homeService, Retrofit retrofit, Gson gson,
      OkHttpClient okHttpClient) {
    return new HomeModel(homeService, retrofit, gson, okHttpClient);
  }
}
