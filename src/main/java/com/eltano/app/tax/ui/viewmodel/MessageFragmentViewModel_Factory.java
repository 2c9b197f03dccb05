/*
 * Creates MessageFragmentViewModel from application and HomeModel providers. The class has no
 * injected fields, so get() only calls the constructor with fresh provider values. create wraps
 * the providers, and newInstance builds one directly without them.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;

import com.eltano.app.tax.model.HomeModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessageFragmentViewModel_Factory implements Factory<MessageFragmentViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<HomeModel> modelProvider;

  public MessageFragmentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HomeModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  /**
   * Each call builds a new view model; it does not cache or reuse instances.
   */
  @Override
  public MessageFragmentViewModel get() {
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static MessageFragmentViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<HomeModel> modelProvider) {
    return new MessageFragmentViewModel_Factory(applicationProvider, modelProvider);
  }

  public static MessageFragmentViewModel newInstance(Application application,
      HomeModel homeModel) {
    return new MessageFragmentViewModel(application, homeModel);
  }
}
