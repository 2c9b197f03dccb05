/*
 * Dagger factory for AddHeaderInterceptor. get pulls an AuthEntity from the provider on each call
 * and builds a new interceptor around it, while newInstance builds one from an entity directly.
 */
package com.eltano.app.tax.utils;

import com.eltano.app.tax.model.entity.AuthEntity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddHeaderInterceptor_Factory implements Factory<AddHeaderInterceptor> {
  private final Provider<AuthEntity> authProvider;

  public AddHeaderInterceptor_Factory(Provider<AuthEntity> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public AddHeaderInterceptor get() {
    // Each call returns a new interceptor; whether they share one AuthEntity depends on how the
    // provider scopes it.
    return newInstance(authProvider.get());
  }

  public static AddHeaderInterceptor_Factory create(Provider<AuthEntity> authProvider) {
    return new AddHeaderInterceptor_Factory(authProvider);
  }

  public static AddHeaderInterceptor newInstance(AuthEntity auth) {
    return new AddHeaderInterceptor(auth);
  }
}
