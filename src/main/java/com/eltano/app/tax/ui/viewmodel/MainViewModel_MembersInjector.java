/*
 * Sets MainViewModel's public gson and auth fields from providers. injectMembers does both on an
 * existing instance, while the static helpers set one field each; MainViewModel_Factory calls
 * those helpers right after the constructor. Each call takes a fresh value from its provider.
 */
package com.eltano.app.tax.ui.viewmodel;

import com.eltano.app.tax.model.entity.AuthEntity;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  public final Provider<Gson> gsonProvider;

  public final Provider<AuthEntity> authProvider;

  public MainViewModel_MembersInjector(Provider<Gson> gsonProvider,
      Provider<AuthEntity> authProvider) {
    this.gsonProvider = gsonProvider;
    this.authProvider = authProvider;
  }

  public static MembersInjector<MainViewModel> create(Provider<Gson> gsonProvider,
      Provider<AuthEntity> authProvider) {
    return new MainViewModel_MembersInjector(gsonProvider, authProvider);
  }

  @Override
  public void injectMembers(MainViewModel instance) {
    injectGson(instance, gsonProvider.get());
    injectAuth(instance, authProvider.get());
  }

  /**
   * Writes the field directly, so gson must stay public and non-final.
   */
  @InjectedFieldSignature("com.eltano.app.tax.ui.viewmodel.MainViewModel.gson")
  public static void injectGson(MainViewModel instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.viewmodel.MainViewModel.auth")
  public static void injectAuth(MainViewModel instance, AuthEntity auth) {
    instance.auth = auth;
  }
}
