/*
 * Fills the injectable fields of a MoreMenuActivity from four providers. injectMembers first sets
 * the three fields declared on the base activity through MyBaseActivity_MembersInjector, then sets
 * the activity's own auth field, so base fields are always filled before the subclass field. Each
 * provider's get() is called once per injection.
 */
package com.eltano.app.tax.ui.activity;

import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.ui.base.MyBaseActivity_MembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MoreMenuActivity_MembersInjector implements MembersInjector<MoreMenuActivity> {
  /**
   * Feeds the base class's auth field, while authProvider feeds MoreMenuActivity's own auth field;
   * both have the same type but are separate providers.
   */
  public final Provider<AuthEntity> baseAuthProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<HomeService> serviceProvider;

  public final Provider<AuthEntity> authProvider;

  public MoreMenuActivity_MembersInjector(Provider<AuthEntity> baseAuthProvider,
      Provider<Gson> gsonProvider, Provider<HomeService> serviceProvider,
      Provider<AuthEntity> authProvider) {
    this.baseAuthProvider = baseAuthProvider;
    this.gsonProvider = gsonProvider;
    this.serviceProvider = serviceProvider;
    this.authProvider = authProvider;
  }

  /**
   * Static factory equivalent to the constructor; it only stores the providers and resolves none
   * of them until injectMembers runs.
   */
  public static MembersInjector<MoreMenuActivity> create(Provider<AuthEntity> baseAuthProvider,
      Provider<Gson> gsonProvider, Provider<HomeService> serviceProvider,
      Provider<AuthEntity> authProvider) {
    return new MoreMenuActivity_MembersInjector(baseAuthProvider, gsonProvider, serviceProvider, authProvider);
  }

  @Override
  public void injectMembers(MoreMenuActivity instance) {
    MyBaseActivity_MembersInjector.injectAuth(instance, baseAuthProvider.get());
    MyBaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    MyBaseActivity_MembersInjector.injectService(instance, serviceProvider.get());
    injectAuth(instance, authProvider.get());
  }

  /**
   * Assigns the field directly, so MoreMenuActivity.auth must stay non-private and reachable from
   * this package.
   */
  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.MoreMenuActivity.auth")
  public static void injectAuth(MoreMenuActivity instance, AuthEntity auth) {
    instance.auth = auth;
  }
}
