/*
 * Supplies the String key that registers MineFragmentViewModel in Hilt's view-model key set, taken
 * from MineFragmentViewModel_HiltModules.KeyModule.provide(). The factory has no state, so create
 * always returns the one instance kept in InstanceHolder.
 */
package com.eltano.app.tax.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MineFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MineFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    // Throws NullPointerException if provide() returns null, so a null key fails here instead of
    // reaching the key set.
    return Preconditions.checkNotNullFromProvides(MineFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created once, when InstanceHolder is first used, which happens on the first call
   * to create.
   */
  public static final class InstanceHolder {
    public static final MineFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MineFragmentViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static MineFragmentViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
