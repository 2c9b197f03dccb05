/*
 * Holds typed references to the root ConstraintLayout and fourteen child views of the
 * include_menu_4 layout, so callers can reach them without repeated lookups. Instances come only
 * from inflate or bind. inflate builds the tree from R.layout.include_menu_4 and hands its root to
 * bind. bind looks up every required child by id and passes them to the private constructor.
 * Because all fields are final, a binding stays tied to the one tree it was made from, and a
 * layout that lacks any required id makes bind throw instead of returning a partial binding.
 */
package com.eltano.app.tax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltano.app.tax.R;

public final class IncludeMenu4Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBgTong;

  @NonNull
  public final ImageView ivChaBgMenu;

  @NonNull
  public final ImageView ivJiaoBgMenu;

  @NonNull
  public final ImageView ivShuangBgMenu;

  @NonNull
  public final ConstraintLayout layoutMenu1;

  @NonNull
  public final ConstraintLayout layoutMenu2;

  @NonNull
  public final ConstraintLayout layoutMenu3;

  @NonNull
  public final ConstraintLayout layoutMenu4;

  @NonNull
  public final TextView tvChaTitle;

  @NonNull
  public final TextView tvJiaoTitle;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvMore1;

  @NonNull
  public final TextView tvShuangTitle;

  @NonNull
  public final TextView tvTongTitle;

  /**
   * Private, so an instance exists only after bind has found each of the fourteen views non-null.
   */
  private IncludeMenu4Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBgTong,
      @NonNull ImageView ivChaBgMenu, @NonNull ImageView ivJiaoBgMenu,
      @NonNull ImageView ivShuangBgMenu, @NonNull ConstraintLayout layoutMenu1,
      @NonNull ConstraintLayout layoutMenu2, @NonNull ConstraintLayout layoutMenu3,
      @NonNull ConstraintLayout layoutMenu4, @NonNull TextView tvChaTitle,
      @NonNull TextView tvJiaoTitle, @NonNull TextView tvLine1, @NonNull TextView tvMore1,
      @NonNull TextView tvShuangTitle, @NonNull TextView tvTongTitle) {
    this.rootView = rootView;
    this.ivBgTong = ivBgTong;
    this.ivChaBgMenu = ivChaBgMenu;
    this.ivJiaoBgMenu = ivJiaoBgMenu;
    this.ivShuangBgMenu = ivShuangBgMenu;
    this.layoutMenu1 = layoutMenu1;
    this.layoutMenu2 = layoutMenu2;
    this.layoutMenu3 = layoutMenu3;
    this.layoutMenu4 = layoutMenu4;
    this.tvChaTitle = tvChaTitle;
    this.tvJiaoTitle = tvJiaoTitle;
    this.tvLine1 = tvLine1;
    this.tvMore1 = tvMore1;
    this.tvShuangTitle = tvShuangTitle;
    this.tvTongTitle = tvTongTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMenu4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's XML layout parameters are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMenu4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, because attaching is done below by addView. The parent
    // is still given so the root's layout parameters are built from it.
    View root = inflater.inflate(R.layout.include_menu_4, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMenu4Binding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the first view that was
    // not found.
    int id;
    // Each lookup breaks out of this labeled block on the first null. The block returns only when
    // all fourteen are found, so reaching the code after it always means a view is missing.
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

      id = R.id.iv_jiao_bg_menu;
      ImageView ivJiaoBgMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivJiaoBgMenu == null) {
        break missingId;
      }

      id = R.id.iv_shuang_bg_menu;
      ImageView ivShuangBgMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivShuangBgMenu == null) {
        break missingId;
      }

      id = R.id.layout_menu1;
      ConstraintLayout layoutMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu1 == null) {
        break missingId;
      }

      id = R.id.layout_menu2;
      ConstraintLayout layoutMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu2 == null) {
        break missingId;
      }

      id = R.id.layout_menu3;
      ConstraintLayout layoutMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu3 == null) {
        break missingId;
      }

      id = R.id.layout_menu4;
      ConstraintLayout layoutMenu4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu4 == null) {
        break missingId;
      }

      id = R.id.tv_cha_title;
      TextView tvChaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChaTitle == null) {
        break missingId;
      }

      id = R.id.tv_jiao_title;
      TextView tvJiaoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJiaoTitle == null) {
        break missingId;
      }

      id = R.id.tv_line1;
      TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tv_more1;
      TextView tvMore1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMore1 == null) {
        break missingId;
      }

      id = R.id.tv_shuang_title;
      TextView tvShuangTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShuangTitle == null) {
        break missingId;
      }

      id = R.id.tv_tong_title;
      TextView tvTongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTongTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. A root of another type fails here with a
      // ClassCastException, not with the missing-id error.
      return new IncludeMenu4Binding((ConstraintLayout) rootView, ivBgTong, ivChaBgMenu,
          ivJiaoBgMenu, ivShuangBgMenu, layoutMenu1, layoutMenu2, layoutMenu3, layoutMenu4,
          tvChaTitle, tvJiaoTitle, tvLine1, tvMore1, tvShuangTitle, tvTongTitle);
    }
    // Turns the numeric id into its resource name for the message. For example, if tv_line1 and
    // tv_more1 are both absent, the search stops at tv_line1, so the message names tv_line1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
