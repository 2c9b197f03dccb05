/*
 * Wraps the include_menu_3 layout, giving typed access to its root ConstraintLayout and twelve
 * child views: three images, four container layouts and five text views. The binding is built by
 * inflate, which inflates detached and then calls bind, or by calling bind directly on an inflated
 * view. bind checks every child id before constructing the binding, so a returned binding never
 * has a null field.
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

public final class IncludeMenu3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBgRen;

  @NonNull
  public final ImageView ivJianBgMenu;

  @NonNull
  public final ImageView ivYanBgMenu;

  @NonNull
  public final ConstraintLayout layoutMenu1;

  @NonNull
  public final ConstraintLayout layoutMenu2;

  @NonNull
  public final ConstraintLayout layoutMenu3;

  @NonNull
  public final ConstraintLayout line4;

  @NonNull
  public final TextView tvJianTitle;

  @NonNull
  public final TextView tvMore4;

  @NonNull
  public final TextView tvRenTitle;

  @NonNull
  public final TextView tvTitleLine4;

  @NonNull
  public final TextView tvYanTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private IncludeMenu3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBgRen,
      @NonNull ImageView ivJianBgMenu, @NonNull ImageView ivYanBgMenu,
      @NonNull ConstraintLayout layoutMenu1, @NonNull ConstraintLayout layoutMenu2,
      @NonNull ConstraintLayout layoutMenu3, @NonNull ConstraintLayout line4,
      @NonNull TextView tvJianTitle, @NonNull TextView tvMore4, @NonNull TextView tvRenTitle,
      @NonNull TextView tvTitleLine4, @NonNull TextView tvYanTitle) {
    this.rootView = rootView;
    this.ivBgRen = ivBgRen;
    this.ivJianBgMenu = ivJianBgMenu;
    this.ivYanBgMenu = ivYanBgMenu;
    this.layoutMenu1 = layoutMenu1;
    this.layoutMenu2 = layoutMenu2;
    this.layoutMenu3 = layoutMenu3;
    this.line4 = line4;
    this.tvJianTitle = tvJianTitle;
    this.tvMore4 = tvMore4;
    this.tvRenTitle = tvRenTitle;
    this.tvTitleLine4 = tvTitleLine4;
    this.tvYanTitle = tvYanTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMenu3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached and layout params declared on it
    // in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMenu3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is passed to the inflater so that it returns the layout root for bind.
    // Attachment follows by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_menu_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMenu3Binding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its resource name.
    int id;
    // For example, if layout_menu3 is absent, the first five lookups pass and id is left at
    // R.id.layout_menu3 when the block is broken out of. The exception then names that resource.
    missingId: {
      id = R.id.iv_bg_ren;
      ImageView ivBgRen = ViewBindings.findChildViewById(rootView, id);
      if (ivBgRen == null) {
        break missingId;
      }

      id = R.id.iv_jian_bg_menu;
      ImageView ivJianBgMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivJianBgMenu == null) {
        break missingId;
      }

      id = R.id.iv_yan_bg_menu;
      ImageView ivYanBgMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivYanBgMenu == null) {
        break missingId;
      }

      // layout_menu1 and layout_menu2 are also used by include_menu_2. findChildViewById searches
      // only below rootView, so the same ids in another include do not clash.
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

      id = R.id.line4;
      ConstraintLayout line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.tv_jian_title;
      TextView tvJianTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJianTitle == null) {
        break missingId;
      }

      id = R.id.tv_more4;
      TextView tvMore4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMore4 == null) {
        break missingId;
      }

      id = R.id.tv_ren_title;
      TextView tvRenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRenTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_line4;
      TextView tvTitleLine4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLine4 == null) {
        break missingId;
      }

      id = R.id.tv_yan_title;
      TextView tvYanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYanTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new IncludeMenu3Binding((ConstraintLayout) rootView, ivBgRen, ivJianBgMenu,
          ivYanBgMenu, layoutMenu1, layoutMenu2, layoutMenu3, line4, tvJianTitle, tvMore4,
          tvRenTitle, tvTitleLine4, tvYanTitle);
    }
    // The numeric id is turned into its full resource name for the message, and callers see the
    // failure as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
