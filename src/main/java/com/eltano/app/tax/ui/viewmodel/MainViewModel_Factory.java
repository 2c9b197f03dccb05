/*
 * Builds MainViewModel for Dagger. get() calls the constructor with the application and HomeModel,
 * then sets the gson and auth fields through MainViewModel_MembersInjector. Because those fields
 * are set after construction, they are unset while the constructor runs. Each get() asks every
 * provider again, so whether instances are shared depends on how the providers are bound.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;

import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<HomeModel> modelProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<AuthEntity> authProvider;

  public MainViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HomeModel> modelProvider, Provider<Gson> gsonProvider,
      Provider<AuthEntity> authProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
    this.gsonProvider = gsonProvider;
    this.authProvider = authProvider;
  }

  /**
   * The instance must exist before the injector can set its fields, hence construction comes
   * first.
   */
  @Override
  public MainViewModel get() {
    MainViewModel instance = newInstance(applicationProvider.get(), modelProvider.get());
    MainViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    MainViewModel_MembersInjector.injectAuth(instance, authProvider.get());
    return instance;
  }

  public static MainViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HomeModel> modelProvider, Provider<Gson> gsonProvider,
      Provider<AuthEntity> authProvider) {
    return new MainViewModel_Factory(applicationProvider, modelProvider, gsonProvider, authProvider);
  }

  /**
   * Calls only the constructor, so a view model made here has null gson and auth until something
   * injects them.
   */
  public static MainViewModel newInstance(Application application, HomeModel homeModel) {
    return new MainViewModel(application, homeModel);
  }
}
