/*
 * Wraps the include_menu_2 layout, giving typed access to its root ConstraintLayout and nine child
 * views: two images, three container layouts and four text views. Callers either go through
 * inflate, which then calls bind, or hand an existing view to bind directly. bind looks up every
 * child by id and builds the binding only when all nine are found.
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

public final class IncludeMenu2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBgSao;

  @NonNull
  public final ImageView ivKaiBgMenu;

  @NonNull
  public final ConstraintLayout layoutMenu1;

  @NonNull
  public final ConstraintLayout layoutMenu2;

  @NonNull
  public final ConstraintLayout line2;

  @NonNull
  public final TextView tvKaiTitle;

  @NonNull
  public final TextView tvMore2;

  @NonNull
  public final TextView tvSaoTitle;

  @NonNull
  public final TextView tvTitleLine2;

  private IncludeMenu2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBgSao,
      @NonNull ImageView ivKaiBgMenu, @NonNull ConstraintLayout layoutMenu1,
      @NonNull ConstraintLayout layoutMenu2, @NonNull ConstraintLayout line2,
      @NonNull TextView tvKaiTitle, @NonNull TextView tvMore2, @NonNull TextView tvSaoTitle,
      @NonNull TextView tvTitleLine2) {
    this.rootView = rootView;
    this.ivBgSao = ivBgSao;
    this.ivKaiBgMenu = ivKaiBgMenu;
    this.layoutMenu1 = layoutMenu1;
    this.layoutMenu2 = layoutMenu2;
    this.line2 = line2;
    this.tvKaiTitle = tvKaiTitle;
    this.tvMore2 = tvMore2;
    this.tvSaoTitle = tvSaoTitle;
    this.tvTitleLine2 = tvTitleLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMenu2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root in XML are not applied, and the view
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMenu2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's root instead of parent, so bind
    // receives the view it expects. The root is attached by hand afterwards when asked, and a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.include_menu_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMenu2Binding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup jumps straight out of the labeled block with id still holding the id that
    // was not found. For example, if tv_more2 is missing, the first six lookups succeed and the
    // exception names tv_more2.
    missingId: {
      id = R.id.iv_bg_sao;
      ImageView ivBgSao = ViewBindings.findChildViewById(rootView, id);
      if (ivBgSao == null) {
        break missingId;
      }

      id = R.id.iv_kai_bg_menu;
      ImageView ivKaiBgMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivKaiBgMenu == null) {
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

      id = R.id.line2;
      ConstraintLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_kai_title;
      TextView tvKaiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKaiTitle == null) {
        break missingId;
      }

      id = R.id.tv_more2;
      TextView tvMore2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMore2 == null) {
        break missingId;
      }

      id = R.id.tv_sao_title;
      TextView tvSaoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSaoTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_line2;
      TextView tvTitleLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLine2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is cast to ConstraintLayout, so a
      // root of another type throws ClassCastException.
      return new IncludeMenu2Binding((ConstraintLayout) rootView, ivBgSao, ivKaiBgMenu,
          layoutMenu1, layoutMenu2, line2, tvKaiTitle, tvMore2, tvSaoTitle, tvTitleLine2);
    }
    // getResourceName turns the numeric id into its full resource name for the message. Callers
    // that want to handle a missing view must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
