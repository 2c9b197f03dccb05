/*
 * Supplies one String, taken from BonusViewModel_HiltModules.KeyModule.provide(), for the set
 * qualified as HiltViewModelMap.KeySet, and rejects null through
 * Preconditions.checkNotNullFromProvides. The factory has no state. A single shared instance sits
 * in InstanceHolder, which the JVM initializes on first access, and create() always returns that
 * instance.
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
public final class BonusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BonusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BonusViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final BonusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BonusViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}

    public static BonusViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
