/*
 * Builds MainHomeFragmentViewModel instances for Dagger in two steps. get constructs one through
 * newInstance with the application and HomeModel, then sets its auth field through the members
 * injector's static setter before returning it. Each get call asks all three providers again and
 * returns a new view model.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;

import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.AuthEntity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainHomeFragmentViewModel_Factory implements Factory<MainHomeFragmentViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<HomeModel> homeModelProvider;

  public final Provider<AuthEntity> authProvider;

  public MainHomeFragmentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HomeModel> homeModelProvider, Provider<AuthEntity> authProvider) {
    this.applicationProvider = applicationProvider;
    this.homeModelProvider = homeModelProvider;
    this.authProvider = authProvider;
  }

  @Override
  public MainHomeFragmentViewModel get() {
    // Construction must finish first because auth is a field on the finished object, so code that
    // runs from the constructor sees auth as null.
    MainHomeFragmentViewModel instance = newInstance(applicationProvider.get(), homeModelProvider.get());
    MainHomeFragmentViewModel_MembersInjector.injectAuth(instance, authProvider.get());
    return instance;
  }

  public static MainHomeFragmentViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HomeModel> homeModelProvider, Provider<AuthEntity> authProvider) {
    return new MainHomeFragmentViewModel_Factory(applicationProvider, homeModelProvider, authProvider);
  }

  // Skips field injection, so a caller that uses this directly must set auth itself, for example
  // with MainHomeFragmentViewModel_MembersInjector.injectAuth.
  public static MainHomeFragmentViewModel newInstance(Application application, HomeModel homeModel) {
    return new MainHomeFragmentViewModel(application, homeModel);
  }
}
