/*
 * Assigns the auth and gson fields of an existing BonusViewModel. injectMembers pulls one value
 * from each provider, auth first and then gson. The static injectAuth and injectGson let
 * BonusViewModel_Factory set the fields directly without building this injector. Because they
 * write the fields from outside the class, both fields must stay accessible from this package.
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
public final class BonusViewModel_MembersInjector implements MembersInjector<BonusViewModel> {
  public final Provider<AuthEntity> authProvider;

  public final Provider<Gson> gsonProvider;

  public BonusViewModel_MembersInjector(Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider) {
    this.authProvider = authProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<BonusViewModel> create(Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider) {
    return new BonusViewModel_MembersInjector(authProvider, gsonProvider);
  }

  @Override
  public void injectMembers(BonusViewModel instance) {
    injectAuth(instance, authProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.viewmodel.BonusViewModel.auth")
  public static void injectAuth(BonusViewModel instance, AuthEntity auth) {
    instance.auth = auth;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.viewmodel.BonusViewModel.gson")
  public static void injectGson(BonusViewModel instance, Gson gson) {
    instance.gson = gson;
  }
}
