/*
 * Produces the OkHttpClient by taking the application Context and the AuthEntity from providers
 * and calling the module's providesOkHttpClient. Each get runs the module method again, which
 * builds a new client with its own Cache object, cookie jar and interceptors. One client for the
 * whole app therefore depends on the component applying the Singleton scope in the metadata. The
 * qualifier metadata records that the Context must be the application context.
 */
package com.eltano.app.tax.di;

import android.content.Context;

import com.eltano.app.tax.model.entity.AuthEntity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  public final NetworkModule module;

  public final Provider<Context> contextProvider;

  public final Provider<AuthEntity> authEntityProvider;

  public NetworkModule_ProvidesOkHttpClientFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<AuthEntity> authEntityProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authEntityProvider = authEntityProvider;
  }

  @Override
  public OkHttpClient get() {
    // The AuthEntity comes from its provider at this moment, so the header interceptor in this
    // client uses whichever instance that provider returns.
    return providesOkHttpClient(module, contextProvider.get(), authEntityProvider.get());
  }

  public static NetworkModule_ProvidesOkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<AuthEntity> authEntityProvider) {
    return new NetworkModule_ProvidesOkHttpClientFactory(module, contextProvider, authEntityProvider);
  }

  public static OkHttpClient providesOkHttpClient(NetworkModule instance, Context context,
      AuthEntity authEntity) {
    // A null client from the module becomes a NullPointerException here instead of reaching
    // Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient(context, authEntity));
  }
}
