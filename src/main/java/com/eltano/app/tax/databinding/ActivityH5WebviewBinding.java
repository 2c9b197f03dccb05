/*
 * Finds the views of the activity_h5_webview layout by id and holds them as typed fields, wrapping
 * the layout_not_found child in its own LayoutPageNotLoadBinding. inflate builds the view tree and
 * hands its root to bind. bind checks each required id in turn and stops at the first one that is
 * absent.
 */
package com.eltano.app.tax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.coolindicator.sdk.CoolIndicator;
import com.eltano.app.tax.R;
import com.hjq.bar.TitleBar;

public final class ActivityH5WebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout framelaout;

  @NonNull
  public final CoolIndicator indicator;

  @NonNull
  public final LayoutPageNotLoadBinding layoutNotFound;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   */
  private ActivityH5WebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout framelaout, @NonNull CoolIndicator indicator,
      @NonNull LayoutPageNotLoadBinding layoutNotFound, @NonNull LottieAnimationView lottie,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.framelaout = framelaout;
    this.indicator = indicator;
    this.layoutNotFound = layoutNotFound;
    this.lottie = lottie;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off and adds the root by hand, so bind always receives the layout's own
    // root and not the parent. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_h5_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5WebviewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup the same exit; id still holds the last id
    // tried, which is the missing one.
    missingId: {
      id = R.id.framelaout;
      FrameLayout framelaout = ViewBindings.findChildViewById(rootView, id);
      if (framelaout == null) {
        break missingId;
      }

      id = R.id.indicator;
      CoolIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layout_not_found;
      View layoutNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotFound == null) {
        break missingId;
      }
      // Wraps the included view in its own binding object before the remaining lookups.
      LayoutPageNotLoadBinding binding_layoutNotFound = LayoutPageNotLoadBinding.bind(layoutNotFound);

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityH5WebviewBinding((ConstraintLayout) rootView, framelaout, indicator,
          binding_layoutNotFound, lottie, titleBar);
    }
    // Turns the numeric id into its resource name so the NullPointerException message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
