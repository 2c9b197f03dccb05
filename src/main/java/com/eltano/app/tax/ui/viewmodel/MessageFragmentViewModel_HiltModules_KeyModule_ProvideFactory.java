/*
 * Supplies the String key under which MessageFragmentViewModel is listed in Hilt's view model key
 * set, taken from MessageFragmentViewModel_HiltModules.KeyModule.provide(). create() returns one
 * shared instance held in a nested class.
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
public final class MessageFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MessageFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the key provider returns null, rather than passing the
    // null on.
    return Preconditions.checkNotNullFromProvides(MessageFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the shared factory only when create() first reads INSTANCE, through
   * JVM class initialisation.
   */
  public static final class InstanceHolder {
    public static final MessageFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessageFragmentViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
