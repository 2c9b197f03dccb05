/*
 * Base class for H5WebviewActivity that injects it from its generated component once a Context
 * becomes available, using a listener added in the constructor.
 */
package com.eltano.app.tax.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.eltano.app.tax.ui.base.MyAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_H5WebviewActivity extends MyAppCompatActivity {
  public boolean injected = false;

  public Hilt_H5WebviewActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // Because of the injected flag, a repeat call from the listener or from the base class does
    // nothing, so the fields are filled only once per instance.
    if (!injected) {
      injected = true;
      ((H5WebviewActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectH5WebviewActivity(UnsafeCasts.<H5WebviewActivity>unsafeCast(this));
    }
  }
}
