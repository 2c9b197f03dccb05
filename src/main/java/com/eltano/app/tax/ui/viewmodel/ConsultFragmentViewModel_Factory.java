/*
 * Builds ConsultFragmentViewModel instances for Dagger. get asks the application provider for a
 * value on every call and passes it to newInstance, so each call returns a new view model. create
 * only wraps the provider, and newInstance lets other code build one from a plain Application
 * without any provider.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;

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
public final class ConsultFragmentViewModel_Factory implements Factory<ConsultFragmentViewModel> {
  public final Provider<Application> applicationProvider;

  public ConsultFragmentViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConsultFragmentViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static ConsultFragmentViewModel_Factory create(Provider<Application> applicationProvider) {
    return new ConsultFragmentViewModel_Factory(applicationProvider);
  }

  public static ConsultFragmentViewModel newInstance(Application application) {
    return new ConsultFragmentViewModel(application);
  }
}
