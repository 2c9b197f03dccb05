/*
 * Injector for ModelModule instances. When it runs, it pulls one value from each of four providers
 * and passes them to the module's providesHomeModel. The static injectProvidesHomeModel makes that
 * call and returns the HomeModel. injectMembers does not keep that result, so any effect comes
 * from building the model. create wraps the four providers in a new injector.
 */
package com.eltano.app.tax.di;

import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.HomeModel;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@QualifierMetadata
@DaggerGenerated
public final class ModelModule_MembersInjector implements MembersInjector<ModelModule> {
  public final Provider<HomeService> homeServiceProvider;

  public final Provider<Retrofit> retrofitProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public ModelModule_MembersInjector(Provider<HomeService> homeServiceProvider,
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.homeServiceProvider = homeServiceProvider;
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<ModelModule> create(Provider<HomeService> homeServiceProvider,
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ModelModule_MembersInjector(homeServiceProvider, retrofitProvider, gsonProvider, okHttpClientProvider);
  }

  public static HomeModel injectProvidesHomeModel(ModelModule instance, HomeService homeService,
      Retrofit retrofit, Gson gson, OkHttpClient okHttpClient) {
    return instance.providesHomeModel(homeService, retrofit, gson, okHttpClient);
  }

  @Override
  public void injectMembers(ModelModule instance) {
    // Java evaluates arguments left to right, so the providers are queried once each per call, in
    // the order service, Retrofit, Gson, client.
    injectProvidesHomeModel(instance, homeServiceProvider.get(), retrofitProvider.get(), gsonProvider.get(), okHttpClientProvider.get());
  }
}
