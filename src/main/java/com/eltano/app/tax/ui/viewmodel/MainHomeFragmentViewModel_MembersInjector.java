/*
 * Sets the auth field of an existing MainHomeFragmentViewModel from a Dagger provider.
 * injectMembers reads the provider once per call and passes the value to the static injectAuth.
 * The view model's factory also calls injectAuth right after construction.
 */
package com.eltano.app.tax.ui.viewmodel;

import com.eltano.app.tax.model.entity.AuthEntity;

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
public final class MainHomeFragmentViewModel_MembersInjector implements MembersInjector<MainHomeFragmentViewModel> {
  public final Provider<AuthEntity> authProvider;

  public MainHomeFragmentViewModel_MembersInjector(Provider<AuthEntity> authProvider) {
    this.authProvider = authProvider;
  }

  public static MembersInjector<MainHomeFragmentViewModel> create(
      Provider<AuthEntity> authProvider) {
    return new MainHomeFragmentViewModel_MembersInjector(authProvider);
  }

  @Override
  public void injectMembers(MainHomeFragmentViewModel instance) {
    injectAuth(instance, authProvider.get());
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel.auth")
  public static void injectAuth(MainHomeFragmentViewModel instance, AuthEntity auth) {
    // Assigns whatever it is given and replaces any earlier value; the login click handler reads
    // this field.
    instance.auth = auth;
  }
}
