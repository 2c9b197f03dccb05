/*
 * Dagger member injector for WelcomeActivity. Its single provider supplies the HomeService that
 * injectMembers writes into the activity's service field.
 */
package com.eltano.app.tax.ui.activity;

import com.eltano.app.tax.api.service.HomeService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  public final Provider<HomeService> serviceProvider;

  public WelcomeActivity_MembersInjector(Provider<HomeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<WelcomeActivity> create(Provider<HomeService> serviceProvider) {
    return new WelcomeActivity_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    injectService(instance, serviceProvider.get());
  }

  /**
   * Static setter that injectMembers calls with the provider's result.
   */
  @InjectedFieldSignature("com.eltano.app.tax.ui.activity.WelcomeActivity.service")
  public static void injectService(WelcomeActivity instance, HomeService service) {
    instance.service = service;
  }
}
