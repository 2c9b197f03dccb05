/*
 * Asks NetworkModule for the default MMKV instance on each get and rejects a null result with a
 * NullPointerException. This class keeps no instance of its own; sharing relies on the Singleton
 * scope applied by the component.
 */
package com.eltano.app.tax.di;

import com.tencent.mmkv.MMKV;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideMMKVFactory implements Factory<MMKV> {
  public final NetworkModule module;

  public NetworkModule_ProvideMMKVFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public MMKV get() {
    return provideMMKV(module);
  }

  public static NetworkModule_ProvideMMKVFactory create(NetworkModule module) {
    return new NetworkModule_ProvideMMKVFactory(module);
  }

  public static MMKV provideMMKV(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMMKV());
  }
}
