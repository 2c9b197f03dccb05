/*
 * Hilt entry point, installed in the activity component, through which an H5WebviewActivity
 * receives its injected fields.
 */
package com.eltano.app.tax.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = H5WebviewActivity.class
)
@GeneratedEntryPoint
public interface H5WebviewActivity_GeneratedInjector {
  void injectH5WebviewActivity(H5WebviewActivity h5WebviewActivity);
}
