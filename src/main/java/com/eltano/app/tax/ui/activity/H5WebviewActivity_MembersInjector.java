/*
 * Fills an H5WebviewActivity's injected fields, taking one provider per field. injectMembers first
 * sets the three fields declared by the shared base activity through that class's injector, then
 * the four fields declared on H5WebviewActivity itself through the static setters below. Each
 * provider's get is called once per injectMembers call.
 */
package com.eltano.app.tax.ui.activity;

import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.ui.base.MyAppCompatActivity_MembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@QualifierMetadata
@DaggerGenerated
public final class H5WebviewActivity_MembersInjector implements MembersInjector<H5WebviewActivity> {
  /**
   * Feeds the base activity's auth field, while authProvider2 feeds the subclass field
   * authEntity2, so the two fields come from separate get calls.
   */
  public final Provider<AuthEntity> authProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<HomeService> serviceProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<AuthEntity> authProvider2;

  public final Provider<HomeModel> modelProvider;

  /**
   * Goes to the subclass field gson3, while gsonProvider feeds the base class's Gson field.
   */
  public final Provider<Gson> gsonProvider2;

  public H5WebviewActivity_MembersInjector(Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider, Provider<HomeService> serviceProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<AuthEntity> authProvider2,
      Provider<HomeModel> modelProvider, Provider<Gson> gsonProvider2) {
    this.authProvider = authProvider;
    this.gsonProvider = gsonProvider;
    this.serviceProvider = serviceProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.authProvider2 = authProvider2;
    this.modelProvider = modelProvider;
    this.gsonProvider2 = gsonProvider2;
  }

  public static MembersInjector<H5WebviewActivity> create(Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider, Provider<HomeService> serviceProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<AuthEntity> authProvider2,
      Provider<HomeModel> modelProvider, Provider<Gson> gsonProvider2) {
    // Takes the same seven providers in the same order as the constructor. Both AuthEntity and
    // both Gson providers share a type, so swapping a pair still compiles but fills the wrong
    // fields.
    return new H5WebviewActivity_MembersInjector(authProvider, gsonProvider, serviceProvider, okHttpClientProvider, authProvider2, modelProvider, gsonProvider2);
  }

  @Override
  public void injectMembers(H5WebviewActivity instance) {
    // Base-class fields are set before the subclass's own.
    MyAppCompatActivity_MembersInjector.injectAuth(instance, authProvider.get());
    MyAppCompatActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    MyAppCompatActivity_MembersInjector.injectService(instance, serviceProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectAuth(instance, authProvider2.get());
    injectModel(instance, modelProvider.get());
    injectGson(instance, gsonProvider2.get());
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.H5WebviewActivity.authEntity2")
  public static void injectAuth(H5WebviewActivity instance, AuthEntity auth) {
    // Each setter writes only the field named in its InjectedFieldSignature and does no null
    // check, so a null from a provider is stored as is.
    instance.authEntity2 = auth;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.H5WebviewActivity.gson3")
  public static void injectGson(H5WebviewActivity instance, Gson gson) {
    instance.gson3 = gson;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.H5WebviewActivity.okHttpClient")
  public static void injectOkHttpClient(H5WebviewActivity instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.H5WebviewActivity.model")
  public static void injectModel(H5WebviewActivity instance, HomeModel model) {
    instance.model = model;
  }
}
