/*
 * Injector for NetworkModule instances that calls the module's client, Retrofit and service
 * provides methods in turn. Each step takes its input from its own provider, not from the previous
 * step's result. Each static inject helper forwards to one module method and returns its product,
 * and injectMembers keeps none of those products. The qualifier metadata marks that the Context
 * provider supplies the application context.
 */
package com.eltano.app.tax.di;

import android.content.Context;

import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.entity.AuthEntity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkModule_MembersInjector implements MembersInjector<NetworkModule> {
  public final Provider<Context> contextProvider;

  public final Provider<AuthEntity> authEntityProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Retrofit> retrofitProvider;

  public NetworkModule_MembersInjector(Provider<Context> contextProvider,
      Provider<AuthEntity> authEntityProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.authEntityProvider = authEntityProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<NetworkModule> create(Provider<Context> contextProvider,
      Provider<AuthEntity> authEntityProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_MembersInjector(contextProvider, authEntityProvider, okHttpClientProvider, retrofitProvider);
  }

  public static OkHttpClient injectProvidesOkHttpClient(NetworkModule instance, Context context,
      AuthEntity authEntity) {
    return instance.providesOkHttpClient(context, authEntity);
  }

  public static Retrofit injectProvidesRetrofit(NetworkModule instance,
      OkHttpClient okHttpClient) {
    return instance.providesRetrofit(okHttpClient);
  }

  public static HomeService injectProvidesHomeService(NetworkModule instance, Retrofit retrofit) {
    return instance.providesHomeService(retrofit);
  }

  @Override
  public void injectMembers(NetworkModule instance) {
    // The client built here is not the one passed on the next line; that line takes a fresh value
    // from okHttpClientProvider, which matches this one only if that provider returns a shared
    // instance.
    injectProvidesOkHttpClient(instance, contextProvider.get(), authEntityProvider.get());
    injectProvidesRetrofit(instance, okHttpClientProvider.get());
    // Likewise, the Retrofit used here comes from retrofitProvider, not from the previous call.
    injectProvidesHomeService(instance, retrofitProvider.get());
  }
}
