/*
 * Creates CompanyInfoViewModel instances from providers of the Application, HomeModel, AuthEntity
 * and Gson. get() runs the constructor with the first two, then writes auth and gson through
 * CompanyInfoViewModel_MembersInjector.injectAuth and injectGson. Those fields are still unset
 * during construction, so the constructor must not touch them. Work that needs auth, such as the
 * request started in onCreate, has to run afterwards.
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
public final class CompanyInfoViewModel_Factory implements Factory<CompanyInfoViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<HomeModel> modelProvider;

  public final Provider<AuthEntity> authProvider;

  public final Provider<Gson> gsonProvider;

  public CompanyInfoViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HomeModel> modelProvider, Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
    this.authProvider = authProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CompanyInfoViewModel get() {
    // Field injection follows construction, so by the time this method returns both auth and gson
    // are set.
    CompanyInfoViewModel instance = newInstance(applicationProvider.get(), modelProvider.get());
    CompanyInfoViewModel_MembersInjector.injectAuth(instance, authProvider.get());
    CompanyInfoViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static CompanyInfoViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HomeModel> modelProvider, Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider) {
    return new CompanyInfoViewModel_Factory(applicationProvider, modelProvider, authProvider, gsonProvider);
  }

  /**
   * This does no field injection, so a caller using it directly must set auth and gson before
   * onCreate sends its request.
   */
  public static CompanyInfoViewModel newInstance(Application application, HomeModel model) {
    return new CompanyInfoViewModel(application, model);
  }
}
