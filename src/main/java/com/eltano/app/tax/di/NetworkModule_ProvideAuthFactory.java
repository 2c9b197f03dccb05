/*
 * Asks NetworkModule for an AuthEntity on each get and turns a null result into a
 * NullPointerException. This class calls the module every time, so a single shared AuthEntity
 * depends on the component applying the Singleton scope recorded in the metadata.
 */
package com.eltano.app.tax.di;

import com.eltano.app.tax.model.entity.AuthEntity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideAuthFactory implements Factory<AuthEntity> {
  public final NetworkModule module;

  public NetworkModule_ProvideAuthFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AuthEntity get() {
    return provideAuth(module);
  }

  public static NetworkModule_ProvideAuthFactory create(NetworkModule module) {
    return new NetworkModule_ProvideAuthFactory(module);
  }

  public static AuthEntity provideAuth(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuth());
  }
}
