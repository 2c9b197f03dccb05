/*
 * Assigns MineFragmentViewModel's injected fields client, auth and gson from providers.
 * injectMembers fills all three in that order, while the static inject methods each set a single
 * field and are also called directly by MineFragmentViewModel_Factory after it constructs the view
 * model. The fields are written directly, so they must stay non-private.
 */
package com.eltano.app.tax.ui.viewmodel;

import com.eltano.app.tax.model.entity.AuthEntity;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@QualifierMetadata
@DaggerGenerated
public final class MineFragmentViewModel_MembersInjector implements MembersInjector<MineFragmentViewModel> {
  public final Provider<OkHttpClient> clientProvider;

  public final Provider<AuthEntity> authProvider;

  public final Provider<Gson> gsonProvider;

  public MineFragmentViewModel_MembersInjector(Provider<OkHttpClient> clientProvider,
      Provider<AuthEntity> authProvider, Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.authProvider = authProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<MineFragmentViewModel> create(
      Provider<OkHttpClient> clientProvider, Provider<AuthEntity> authProvider,
      Provider<Gson> gsonProvider) {
    return new MineFragmentViewModel_MembersInjector(clientProvider, authProvider, gsonProvider);
  }

  @Override
  public void injectMembers(MineFragmentViewModel instance) {
    // Each provider is asked for a value at injection time, not when this injector is created.
    injectClient(instance, clientProvider.get());
    injectAuth(instance, authProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Records which view-model field this method fills.
   */
  @InjectedFieldSignature("com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel.client")
  public static void injectClient(MineFragmentViewModel instance, OkHttpClient client) {
    instance.client = client;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel.auth")
  public static void injectAuth(MineFragmentViewModel instance, AuthEntity auth) {
    instance.auth = auth;
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel.gson")
  public static void injectGson(MineFragmentViewModel instance, Gson gson) {
    instance.gson = gson;
  }
}
