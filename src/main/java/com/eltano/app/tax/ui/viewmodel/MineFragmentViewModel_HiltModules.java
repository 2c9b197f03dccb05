/*
 * Hooks the ViewModel into Hilt through two modules. BindsModule puts the concrete class into the
 * ViewModelComponent's map keyed by its name. KeyModule contributes that name to the
 * activity-retained key set, which decides whether Hilt's factory handles a requested class. Both
 * keys have to match exactly, and match the qualified name, for creation by class to work.
 */
package com.eltano.app.tax.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = MineFragmentViewModel.class
)
public final class MineFragmentViewModel_HiltModules {
  private MineFragmentViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MineFragmentViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel";
    }
  }
}
