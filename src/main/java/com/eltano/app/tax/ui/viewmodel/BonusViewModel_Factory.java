/*
 * Builds BonusViewModel instances from providers of the Application, HomeModel, AuthEntity and
 * Gson. get() calls the constructor with the first two, then sets auth and gson through
 * BonusViewModel_MembersInjector. Because those fields are assigned only after construction, the
 * BonusViewModel constructor must not read auth or gson.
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
public final class BonusViewModel_Factory implements Factory<BonusViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<HomeModel> modelProvider;

  public final Provider<AuthEntity> authProvider;

  public final Provider<Gson> gsonProvider;

  public BonusViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HomeModel> modelProvider, Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
    this.authProvider = authProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BonusViewModel get() {
    // Each get() call builds a fresh instance and calls get() once on every provider.
    BonusViewModel instance = newInstance(applicationProvider.get(), modelProvider.get());
    BonusViewModel_MembersInjector.injectAuth(instance, authProvider.get());
    BonusViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static BonusViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HomeModel> modelProvider, Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider) {
    return new BonusViewModel_Factory(applicationProvider, modelProvider, authProvider, gsonProvider);
  }

  /**
   * This does no field injection, so a view model built directly here has null auth and gson until
   * someone sets them.
   */
  public static BonusViewModel newInstance(Application application, HomeModel model) {
    return new BonusViewModel(application, model);
  }
}
