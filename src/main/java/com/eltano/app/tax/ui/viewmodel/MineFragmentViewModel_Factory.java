/*
 * Creates MineFragmentViewModel instances for Hilt, holding one Provider per dependency. Each
 * get() builds a new view model from the application and HomeModel, then fills client, auth and
 * gson through MineFragmentViewModel_MembersInjector. Because those fields are assigned after
 * construction, the view model's constructor sees them as null.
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

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MineFragmentViewModel_Factory implements Factory<MineFragmentViewModel> {
  /**
   * Each provider is queried on every get(), so whether instances are shared depends on the
   * providers, not on this factory.
   */
  public final Provider<Application> application;

  public final Provider<HomeModel> homeModel;

  public final Provider<OkHttpClient> okHttpClient;

  public final Provider<AuthEntity> authEntity;

  public final Provider<Gson> gson;

  public MineFragmentViewModel_Factory(Provider<Application> application,
      Provider<HomeModel> homeModel, Provider<OkHttpClient> okHttpClient,
      Provider<AuthEntity> authEntity, Provider<Gson> gson) {
    this.application = application;
    this.homeModel = homeModel;
    this.okHttpClient = okHttpClient;
    this.authEntity = authEntity;
    this.gson = gson;
  }

  @Override
  public MineFragmentViewModel get() {
    // Construction must come first; the inject calls need an existing instance to assign into.
    MineFragmentViewModel instance = newInstance(application.get(), homeModel.get());
    MineFragmentViewModel_MembersInjector.injectClient(instance, okHttpClient.get());
    MineFragmentViewModel_MembersInjector.injectAuth(instance, authEntity.get());
    MineFragmentViewModel_MembersInjector.injectGson(instance, gson.get());
    return instance;
  }

  public static MineFragmentViewModel_Factory create(Provider<Application> application,
      Provider<HomeModel> homeModel, Provider<OkHttpClient> okHttpClient,
      Provider<AuthEntity> authEntity, Provider<Gson> gson) {
    return new MineFragmentViewModel_Factory(application, homeModel, okHttpClient, authEntity, gson);
  }

  /**
   * Mirrors the constructor, which takes only the two constructor arguments; field dependencies
   * are not passed here.
   */
  public static MineFragmentViewModel newInstance(Application application, HomeModel homeModel) {
    return new MineFragmentViewModel(application, homeModel);
  }
}
