/*
 * Hilt entry point through which the activity component injects the fields of TimeSelectActivity.
 */
package com.eltano.app.tax.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = TimeSelectActivity.class)
@GeneratedEntryPoint
public interface TimeSelectActivity_GeneratedInjector {
  void injectTimeSelectActivity(TimeSelectActivity timeSelectActivity);
}
