/*
 * Fills MineFragment's gson and auth fields from two providers. injectMembers takes one value from
 * each, gson first and then auth, and passes them to the static injectGson and injectAuth. Those
 * methods just assign the package-visible fields and can be called without an injector instance,
 * so the fields must stay non-private for these writes to compile.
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
public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  public final Provider<Gson> gsonProvider;

  public final Provider<AuthEntity> authProvider;

  public MineFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<AuthEntity> authProvider) {
    this.gsonProvider = gsonProvider;
    this.authProvider = authProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<Gson> gsonProvider,
      Provider<AuthEntity> authProvider) {
    return new MineFragment_MembersInjector(gsonProvider, authProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    injectGson(instance, gsonProvider.get());
    injectAuth(instance, authProvider.get());
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.fragment.MineFragment.gson")
  public static void injectGson(MineFragment instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.fragment.MineFragment.auth")
  public static void injectAuth(MineFragment instance, AuthEntity auth) {
    instance.auth = auth;
  }
}
