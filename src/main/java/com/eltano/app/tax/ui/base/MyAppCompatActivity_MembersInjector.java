/*
 * Dagger members injector that assigns MyAppCompatActivity's three @Inject fields. The component
 * builds it through create with one provider per dependency. injectMembers then pulls one value
 * from each provider and writes it through a static per-field setter, which generated code can
 * also call on its own to set a single field.
 */
package com.eltano.app.tax.ui.base;

import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MyAppCompatActivity_MembersInjector implements MembersInjector<MyAppCompatActivity> {
  public final Provider<AuthEntity> authEntityProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<HomeService> homeServiceProvider;

  public MyAppCompatActivity_MembersInjector(Provider<AuthEntity> authEntityProvider,
      Provider<Gson> gsonProvider, Provider<HomeService> homeServiceProvider) {
    this.authEntityProvider = authEntityProvider;
    this.gsonProvider = gsonProvider;
    this.homeServiceProvider = homeServiceProvider;
  }

  public static MembersInjector<MyAppCompatActivity> create(
      Provider<AuthEntity> authEntityProvider, Provider<Gson> gsonProvider,
      Provider<HomeService> homeServiceProvider) {
    return new MyAppCompatActivity_MembersInjector(authEntityProvider, gsonProvider, homeServiceProvider);
  }

  /**
   * Each call asks every provider again, so whether the activity gets a shared or a new instance
   * depends on the provider's binding scope.
   */
  @Override
  public void injectMembers(MyAppCompatActivity instance) {
    injectAuth(instance, authEntityProvider.get());
    injectGson(instance, gsonProvider.get());
    injectService(instance, homeServiceProvider.get());
  }

  /**
   * Direct assignment needs the field to be non-private, as Dagger field injection requires.
   */
  @InjectedFieldSignature("com.eltano.app.tax.ui.base.MyAppCompatActivity.auth")
  public static void injectAuth(MyAppCompatActivity instance, AuthEntity auth) {
    instance.auth = auth;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.base.MyAppCompatActivity.gson")
  public static void injectGson(MyAppCompatActivity instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.base.MyAppCompatActivity.service")
  public static void injectService(MyAppCompatActivity instance, HomeService service) {
    instance.service = service;
  }
}
