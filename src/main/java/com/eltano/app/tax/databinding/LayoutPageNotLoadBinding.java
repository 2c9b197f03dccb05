/*
 * Binds the page-not-loaded layout and holds only its root LinearLayout; the one-argument inflate
 * passes a null parent, and every path ends in bind, which checks for null and casts.
 */
package com.eltano.app.tax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltano.app.tax.R;

/**
 * View binding for layout_page_not_load. Included with the id layout_not_found, so bind gets the included root.
 */
public final class LayoutPageNotLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutPageNotLoadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageNotLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageNotLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while a given parent still shapes the layout
    // params; addView attaches explicitly and throws NullPointerException if attachToParent is
    // true with a null parent.
    View root = inflater.inflate(R.layout.layout_page_not_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageNotLoadBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root view is some other type.
    return new LayoutPageNotLoadBinding((LinearLayout) rootView);
  }
}
