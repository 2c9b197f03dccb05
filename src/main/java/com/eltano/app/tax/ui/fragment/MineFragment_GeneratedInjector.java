/*
 * Declares the one member-injection entry point for MineFragment, installed in Hilt's
 * FragmentComponent so that component can fill the fragment's injected fields.
 */
package com.eltano.app.tax.ui.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MineFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface MineFragment_GeneratedInjector {
  void injectMineFragment(MineFragment mineFragment);
}
