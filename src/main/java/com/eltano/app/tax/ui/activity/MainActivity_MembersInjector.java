/*
 * Fills MainActivity's injected fields from six providers. injectMembers first sets the base
 * activity's auth, gson and service through MyBaseActivity_MembersInjector, then this class's own
 * auth, gson and model. AuthEntity and Gson each have two providers because the base class and
 * MainActivity declare separate fields of those types. Each static inject method writes one field
 * and can be called alone, and each provider is asked once per injectMembers call.
 */
package com.eltano.app.tax.ui.activity;

import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.HomeModel;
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
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public final Provider<AuthEntity> authProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<HomeService> homeServiceProvider;

  public final Provider<AuthEntity> authProvider2;

  public final Provider<Gson> gsonProvider2;

  public final Provider<HomeModel> modelProvider;

  /**
   * Providers are only stored here; nothing is resolved until injectMembers runs.
   */
  public MainActivity_MembersInjector(Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider, Provider<HomeService> homeServiceProvider,
      Provider<AuthEntity> authProvider2, Provider<Gson> gsonProvider2,
      Provider<HomeModel> modelProvider) {
    this.authProvider = authProvider;
    this.gsonProvider = gsonProvider;
    this.homeServiceProvider = homeServiceProvider;
    this.authProvider2 = authProvider2;
    this.gsonProvider2 = gsonProvider2;
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider, Provider<HomeService> homeServiceProvider,
      Provider<AuthEntity> authProvider2, Provider<Gson> gsonProvider2,
      Provider<HomeModel> modelProvider) {
    return new MainActivity_MembersInjector(authProvider, gsonProvider, homeServiceProvider, authProvider2, gsonProvider2, modelProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    MyBaseActivity_MembersInjector.injectAuth(instance, authProvider.get());
    MyBaseActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    MyBaseActivity_MembersInjector.injectService(instance, homeServiceProvider.get());
    // The second AuthEntity and Gson providers fill MainActivity's own fields, so their values do
    // not come from the base-class calls above.
    injectAuth(instance, authProvider2.get());
    injectGson(instance, gsonProvider2.get());
    injectModel(instance, modelProvider.get());
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.MainActivity.auth")
  public static void injectAuth(MainActivity instance, AuthEntity auth) {
    instance.auth = auth;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.MainActivity.gson")
  public static void injectGson(MainActivity instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.MainActivity.model")
  public static void injectModel(MainActivity instance, HomeModel model) {
    instance.model = model;
  }
}
