/*
 * Binds the item_main_hot_banner layout, a RelativeLayout root with two images, two
 * ConstraintLayout sections and two title text views. inflate builds the tree and hands its root
 * to bind. bind finds the six children by id in a fixed order. It stops at the first absent one
 * with a NullPointerException naming it, and otherwise passes them all to the private constructor.
 */
package com.eltano.app.tax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltano.app.tax.R;

public final class ItemMainHotBannerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBgTong;

  @NonNull
  public final ImageView ivChaBgMenu;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final TextView tvChaTitle;

  @NonNull
  public final TextView tvTongTitle;

  /**
   * Private, so each instance comes from bind with all six children already checked non-null.
   */
  private ItemMainHotBannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBgTong,
      @NonNull ImageView ivChaBgMenu, @NonNull ConstraintLayout layout1,
      @NonNull ConstraintLayout layout2, @NonNull TextView tvChaTitle,
      @NonNull TextView tvTongTitle) {
    this.rootView = rootView;
    this.ivBgTong = ivBgTong;
    this.ivChaBgMenu = ivChaBgMenu;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.tvChaTitle = tvChaTitle;
    this.tvTongTitle = tvTongTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHotBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainHotBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach. addView below does it instead when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_hot_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHotBannerBinding bind(@NonNull View rootView) {
    // Holds the id being sought, so after a break it names the view that was not found.
    int id;
    // Any null lookup breaks out of this block to the exception. Only a full set of six views
    // reaches the return.
    missingId: {
      id = R.id.iv_bg_tong;
      ImageView ivBgTong = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTong == null) {
        break missingId;
      }

      id = R.id.iv_cha_bg_menu;
      ImageView ivChaBgMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivChaBgMenu == null) {
        break missingId;
      }

      id = R.id.layout1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.tv_cha_title;
      TextView tvChaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChaTitle == null) {
        break missingId;
      }

      id = R.id.tv_tong_title;
      TextView tvTongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTongTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ItemMainHotBannerBinding((RelativeLayout) rootView, ivBgTong, ivChaBgMenu,
          layout1, layout2, tvChaTitle, tvTongTitle);
    }
    // Builds the error from the resource name. If iv_cha_bg_menu and tv_tong_title are both
    // absent, iv_cha_bg_menu is checked first and is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
