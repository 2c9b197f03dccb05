/*
 * Declares the Hilt entry point, installed in the fragment component, through which that component
 * fills a ConsultFragment's injected fields.
 */
package com.eltano.app.tax.ui.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConsultFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConsultFragment_GeneratedInjector {
  void injectConsultFragment(ConsultFragment consultFragment);
}
