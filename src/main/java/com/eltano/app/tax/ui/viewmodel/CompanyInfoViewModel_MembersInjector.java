/*
 * Fills the auth and gson fields of an already built CompanyInfoViewModel from two Dagger
 * providers. A caller gets the injector from create. injectMembers then takes one value from each
 * provider and hands it to the matching static setter. A factory can also call those setters
 * directly after constructing the view model.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CompanyInfoViewModel_MembersInjector implements MembersInjector<CompanyInfoViewModel> {
  public final Provider<AuthEntity> authProvider;

  public final Provider<Gson> gsonProvider;

  public CompanyInfoViewModel_MembersInjector(Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider) {
    this.authProvider = authProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<CompanyInfoViewModel> create(Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider) {
    return new CompanyInfoViewModel_MembersInjector(authProvider, gsonProvider);
  }

  @Override
  public void injectMembers(CompanyInfoViewModel instance) {
    // Auth is set before gson. Each call asks the providers again, so whether instances are shared
    // depends on how those providers are bound.
    injectAuth(instance, authProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel.auth")
  public static void injectAuth(CompanyInfoViewModel instance, AuthEntity auth) {
    instance.auth = auth;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel.gson")
  public static void injectGson(CompanyInfoViewModel instance, Gson gson) {
    instance.gson = gson;
  }
}
