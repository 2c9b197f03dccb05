/*
 * Supplies one String, from CompanyInfoViewModel_HiltModules.KeyModule.provide(), to the set
 * qualified as HiltViewModelMap.KeySet. A null value is rejected by
 * Preconditions.checkNotNullFromProvides. The factory holds no state, so one shared instance in
 * InstanceHolder serves every caller. The JVM initializes it on first access, and create() always
 * returns that same object.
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
public final class CompanyInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CompanyInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CompanyInfoViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final CompanyInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanyInfoViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}

    public static CompanyInfoViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
