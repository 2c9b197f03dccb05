/*
 * Produces the HomeService interface implementation by passing a Retrofit, taken from the
 * provider, to the module's providesHomeService. This class holds no result, so each get creates
 * the service again unless the component applies the Singleton scope named in the metadata.
 */
package com.eltano.app.tax.di;

import com.eltano.app.tax.api.service.HomeService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvidesHomeServiceFactory implements Factory<HomeService> {
  public final NetworkModule module;

  public final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesHomeServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomeService get() {
    // Retrofit is resolved on each call, so the service follows whatever base URL and client that
    // Retrofit instance was built with.
    return providesHomeService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvidesHomeServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesHomeServiceFactory(module, retrofitProvider);
  }

  public static HomeService providesHomeService(NetworkModule instance, Retrofit retrofit) {
    // A null returned by the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesHomeService(retrofit));
  }
}
