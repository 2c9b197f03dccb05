/*
 * Builds SearchViewModel for Hilt, with the Application as its only dependency. Each get() asks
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
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  public final Provider<Application> applicationProvider;

  public SearchViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SearchViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<Application> applicationProvider) {
    return new SearchViewModel_Factory(applicationProvider);
  }

  public static SearchViewModel newInstance(Application application) {
    return new SearchViewModel(application);
  }
}
