/*
 * Dagger member injector for AppApplication's auth field. create wraps a Provider; each
 * injectMembers call takes one AuthEntity from it and assigns it through injectAuth.
 */
package com.eltano.app.tax;

import com.eltano.app.tax.model.entity.AuthEntity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppApplication_MembersInjector implements MembersInjector<AppApplication> {
  public final Provider<AuthEntity> authProvider;

  public AppApplication_MembersInjector(Provider<AuthEntity> authProvider) {
    this.authProvider = authProvider;
  }

  public static MembersInjector<AppApplication> create(Provider<AuthEntity> authProvider) {
    return new AppApplication_MembersInjector(authProvider);
  }

  @Override
  public void injectMembers(AppApplication instance) {
    // get() runs at injection time, so the binding's scope decides whether the Application shares
    // its AuthEntity with other users.
    injectAuth(instance, authProvider.get());
  }

  @InjectedFieldSignature("com.eltano.app.tax.AppApplication.auth")
  public static void injectAuth(AppApplication instance, AuthEntity auth) {
    instance.auth = auth;
  }
}
