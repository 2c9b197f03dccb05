/*
 * Hilt entry point installed in the activity component, which implements it to inject the @Inject
 * fields of MyAppCompatActivity.
 */
package com.eltano.app.tax.ui.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = MyAppCompatActivity.class
)
public interface MyAppCompatActivity_GeneratedInjector {
  void injectMyAppCompatActivity(MyAppCompatActivity myAppCompatActivity);
}
