/*
 * Fills MainHomeFragment's gson and auth fields from two Dagger providers. Each injectMembers call
 * takes one value from each provider, gson first and then auth, and hands it to the matching
 * static setter, which assigns the field directly. The setters can also be used on their own to
 * set a single field.
 */
package com.eltano.app.tax.ui.fragment;

import com.eltano.app.tax.model.entity.AuthEntity;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MainHomeFragment_MembersInjector implements MembersInjector<MainHomeFragment> {
  public final Provider<Gson> gsonProvider;

  public final Provider<AuthEntity> authProvider;

  public MainHomeFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<AuthEntity> authProvider) {
    this.gsonProvider = gsonProvider;
    this.authProvider = authProvider;
  }

  public static MembersInjector<MainHomeFragment> create(Provider<Gson> gsonProvider,
      Provider<AuthEntity> authProvider) {
    return new MainHomeFragment_MembersInjector(gsonProvider, authProvider);
  }

  /**
   * The fields are written from outside the fragment class, so they must stay visible within this
   * package; making them private would break these setters.
   */
  @Override
  public void injectMembers(MainHomeFragment instance) {
    injectGson(instance, gsonProvider.get());
    injectAuth(instance, authProvider.get());
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.fragment.MainHomeFragment.gson")
  public static void injectGson(MainHomeFragment instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.fragment.MainHomeFragment.auth")
  public static void injectAuth(MainHomeFragment instance, AuthEntity auth) {
    instance.auth = auth;
  }
}
