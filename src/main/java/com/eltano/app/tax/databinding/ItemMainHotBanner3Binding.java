/*
 * Binds the item_main_hot_banner3 layout: a RelativeLayout root with three images, three
 * ConstraintLayout sections and three text views. inflate builds the tree from the layout resource
 * and passes its root to bind. bind looks up the nine children in a fixed order and gives them to
 * the private constructor. The first absent id ends the search and becomes the subject of a
 * NullPointerException, so no binding is built with a null field. Its fields are those of
 * ItemMainHotBannerBinding plus ivBgMenu3, layout3 and tvTitle3.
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

public final class ItemMainHotBanner3Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBgMenu3;

  @NonNull
  public final ImageView ivBgTong;

  @NonNull
  public final ImageView ivChaBgMenu;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final ConstraintLayout layout3;

  @NonNull
  public final TextView tvChaTitle;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTongTitle;

  /**
   * Private, so only bind creates instances, and only after all nine views have been found.
   */
  private ItemMainHotBanner3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBgMenu3, @NonNull ImageView ivBgTong, @NonNull ImageView ivChaBgMenu,
      @NonNull ConstraintLayout layout1, @NonNull ConstraintLayout layout2,
      @NonNull ConstraintLayout layout3, @NonNull TextView tvChaTitle,
      @NonNull TextView tvTitle3, @NonNull TextView tvTongTitle) {
    this.rootView = rootView;
    this.ivBgMenu3 = ivBgMenu3;
    this.ivBgTong = ivBgTong;
    this.ivChaBgMenu = ivChaBgMenu;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.tvChaTitle = tvChaTitle;
    this.tvTitle3 = tvTitle3;
    this.tvTongTitle = tvTongTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHotBanner3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainHotBanner3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. attachToParent is honoured by addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_main_hot_banner3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHotBanner3Binding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the first missing view.
    int id;
    // Each null check breaks out of this block. Falling past it is the only path to the exception,
    // and returning from inside it is the only path to a binding.
    missingId: {
      id = R.id.iv_bg_menu3;
      ImageView ivBgMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBgMenu3 == null) {
        break missingId;
      }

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

      id = R.id.layout3;
      ConstraintLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.tv_cha_title;
      TextView tvChaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChaTitle == null) {
        break missingId;
      }

      id = R.id.tv_title3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_tong_title;
      TextView tvTongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTongTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Otherwise this throws a
      // ClassCastException even when every child was found.
      return new ItemMainHotBanner3Binding((RelativeLayout) rootView, ivBgMenu3, ivBgTong,
          ivChaBgMenu, layout1, layout2, layout3, tvChaTitle, tvTitle3, tvTongTitle);
    }
    // Resolves the id to its resource name. For example, if layout2 and tv_title3 are both
    // missing, layout2 is checked first, so the message names layout2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
