/*
 * Produces a HomeModel on each get by resolving its four dependencies from providers and calling
 * the module's provides method through the static helper. This class caches nothing, so each get
 * builds a new HomeModel. Reuse within a ViewModel relies on the component honouring the
 * ViewModelScoped metadata. create and the constructor only store the module and providers.
 */
package com.eltano.app.tax.di;

import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.HomeModel;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@QualifierMetadata
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@DaggerGenerated
public final class ModelModule_ProvidesHomeModelFactory implements Factory<HomeModel> {
  public final ModelModule module;

  public final Provider<HomeService> homeServiceProvider;

  public final Provider<Retrofit> retrofitProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public ModelModule_ProvidesHomeModelFactory(ModelModule module,
      Provider<HomeService> homeServiceProvider, Provider<Retrofit> retrofitProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.homeServiceProvider = homeServiceProvider;
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public HomeModel get() {
    // The providers are queried again on every call, so whether the same service, Retrofit, Gson
    // or client recurs depends on each provider's own scoping.
    return providesHomeModel(module, homeServiceProvider.get(), retrofitProvider.get(), gsonProvider.get(), okHttpClientProvider.get());
  }

  public static ModelModule_ProvidesHomeModelFactory create(ModelModule module,
      Provider<HomeService> homeServiceProvider, Provider<Retrofit> retrofitProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new ModelModule_ProvidesHomeModelFactory(module, homeServiceProvider, retrofitProvider, gsonProvider, okHttpClientProvider);
  }

  public static HomeModel providesHomeModel(ModelModule instance, HomeService homeService,
      Retrofit retrofit, Gson gson, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because this binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(instance.providesHomeModel(homeService, retrofit, gson, okHttpClient));
  }
}
