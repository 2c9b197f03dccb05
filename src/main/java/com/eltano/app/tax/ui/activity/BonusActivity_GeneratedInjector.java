/*
 * Hilt entry point, installed in the activity component, through which a BonusActivity receives
 * its injected fields.
 */
package com.eltano.app.tax.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = BonusActivity.class
)
@GeneratedEntryPoint
public interface BonusActivity_GeneratedInjector {
  void injectBonusActivity(BonusActivity bonusActivity);
}
