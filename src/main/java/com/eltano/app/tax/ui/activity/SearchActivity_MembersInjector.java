/*
 * Dagger member injector for SearchActivity, holding one provider per injected field.
 * injectMembers first sets the base activity's auth, gson and service through
 * MyBaseActivity_MembersInjector, then SearchActivity's own auth and gson. The base-class fields
 * and the subclass fields come from separate providers, and each one's get is called on its own.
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
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  /**
   * Providers prefixed "base" feed the MyBaseActivity fields; authProvider and gsonProvider feed
   * SearchActivity's own fields.
   */
  public final Provider<AuthEntity> baseAuthProvider;

  public final Provider<Gson> baseGsonProvider;

  public final Provider<HomeService> baseServiceProvider;

  public final Provider<AuthEntity> authProvider;

  public final Provider<Gson> gsonProvider;

  public SearchActivity_MembersInjector(Provider<AuthEntity> baseAuthProvider,
      Provider<Gson> baseGsonProvider, Provider<HomeService> baseServiceProvider,
      Provider<AuthEntity> authProvider, Provider<Gson> gsonProvider) {
    this.baseAuthProvider = baseAuthProvider;
    this.baseGsonProvider = baseGsonProvider;
    this.baseServiceProvider = baseServiceProvider;
    this.authProvider = authProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<SearchActivity> create(Provider<AuthEntity> baseAuthProvider,
      Provider<Gson> baseGsonProvider, Provider<HomeService> baseServiceProvider,
      Provider<AuthEntity> authProvider, Provider<Gson> gsonProvider) {
    return new SearchActivity_MembersInjector(baseAuthProvider, baseGsonProvider, baseServiceProvider, authProvider, gsonProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Base-class fields are set before the subclass fields.
    MyBaseActivity_MembersInjector.injectAuth(instance, baseAuthProvider.get());
    MyBaseActivity_MembersInjector.injectGson(instance, baseGsonProvider.get());
    MyBaseActivity_MembersInjector.injectService(instance, baseServiceProvider.get());
    injectAuth(instance, authProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance, which is how injectMembers uses
   * it.
   */
  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.SearchActivity.auth")
  public static void injectAuth(SearchActivity instance, AuthEntity auth) {
    instance.auth = auth;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.SearchActivity.gson")
  public static void injectGson(SearchActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
