/*
 * Binds the item_floating layout: a LinearLayoutCompat root holding the cardItemFx RelativeLayout
 * and the circleView and iv_close images. inflate builds the tree and passes its root to bind.
 * bind resolves the three children in that order and hands them to the private constructor. The
 * first one that is missing stops the lookup and raises a NullPointerException naming its
 * resource.
 */
package com.eltano.app.tax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltano.app.tax.R;

public final class ItemFloatingBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout cardItemFx;

  @NonNull
  public final ImageView circleView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Reached only from bind, after all three lookups have succeeded.
   */
  private ItemFloatingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout cardItemFx, @NonNull ImageView circleView,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.cardItemFx = cardItemFx;
    this.circleView = circleView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for the root's layout parameters. Attaching happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardItemFx;
      RelativeLayout cardItemFx = ViewBindings.findChildViewById(rootView, id);
      if (cardItemFx == null) {
        break missingId;
      }

      // Checked after cardItemFx, so if both are absent the error names cardItemFx.
      id = R.id.circleView;
      ImageView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; any other root type gives a
      // ClassCastException.
      return new ItemFloatingBinding((LinearLayoutCompat) rootView, cardItemFx, circleView,
          ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
