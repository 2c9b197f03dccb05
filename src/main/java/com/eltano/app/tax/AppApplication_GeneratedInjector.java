/*
 * Hilt entry point, installed in the singleton component, through which SingletonC injects the
 * Application's fields.
 */
package com.eltano.app.tax;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = AppApplication.class
)
public interface AppApplication_GeneratedInjector {
  void injectAppApplication(AppApplication appApplication);
}
