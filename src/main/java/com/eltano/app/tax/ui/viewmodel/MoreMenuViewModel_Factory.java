/*
 * Builds MoreMenuViewModel for Hilt, with the Application as its only dependency. Each get() asks
 * the provider again and returns a new view model; create wraps a provider in a factory, and
 * newInstance calls the constructor directly.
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
public final class MoreMenuViewModel_Factory implements Factory<MoreMenuViewModel> {
  public final Provider<Application> applicationProvider;

  public MoreMenuViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MoreMenuViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static MoreMenuViewModel_Factory create(Provider<Application> applicationProvider) {
    return new MoreMenuViewModel_Factory(applicationProvider);
  }

  public static MoreMenuViewModel newInstance(Application application) {
    return new MoreMenuViewModel(application);
  }
}
