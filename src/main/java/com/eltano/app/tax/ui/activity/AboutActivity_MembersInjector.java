/*
 * Fills the injected fields of an AboutActivity from five providers. injectMembers first sets the
 * auth, Gson and service fields declared on MyAppCompatActivity through that class's injector. It
 * then sets AboutActivity's own gson and model fields through the static helpers below. Each
 * provider's get() is called once per injection, so whether activities share an instance depends
 * on how each binding is scoped.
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

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  public final Provider<AuthEntity> authEntityProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<HomeService> homeServiceProvider;

  // Feeds the subclass's own gson field, which is a separate field from the base class's Gson;
  // both are assigned.
  public final Provider<Gson> gsonProvider2;

  public final Provider<HomeModel> modelProvider;

  public AboutActivity_MembersInjector(Provider<AuthEntity> authEntityProvider,
      Provider<Gson> gsonProvider, Provider<HomeService> homeServiceProvider,
      Provider<Gson> gsonProvider2, Provider<HomeModel> modelProvider) {
    this.authEntityProvider = authEntityProvider;
    this.gsonProvider = gsonProvider;
    this.homeServiceProvider = homeServiceProvider;
    this.gsonProvider2 = gsonProvider2;
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<AboutActivity> create(Provider<AuthEntity> authEntityProvider,
      Provider<Gson> gsonProvider, Provider<HomeService> homeServiceProvider,
      Provider<Gson> gsonProvider2, Provider<HomeModel> modelProvider) {
    return new AboutActivity_MembersInjector(authEntityProvider, gsonProvider, homeServiceProvider, gsonProvider2, modelProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // Base-class fields are set first, then AboutActivity's own gson and model.
    MyAppCompatActivity_MembersInjector.injectAuth(instance, authEntityProvider.get());
    MyAppCompatActivity_MembersInjector.injectGson(instance, gsonProvider.get());
    MyAppCompatActivity_MembersInjector.injectService(instance, homeServiceProvider.get());
    injectGson(instance, gsonProvider2.get());
    injectModel(instance, modelProvider.get());
  }

  // Writes the field directly, so the field must be visible from this package.
  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.AboutActivity.gson")
  public static void injectGson(AboutActivity instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.AboutActivity.model")
  public static void injectModel(AboutActivity instance, HomeModel model) {
    instance.model = model;
  }
}
