/*
 * Exposes the views of the fragment_mine layout as final fields and holds a bindable
 * MineFragmentViewModel under the name mViewModel. The views are a circular avatar, name and phone
 * texts, nine PersonalItemView rows, a logout button and two layouts. The constructor takes views
 * already found by a subclass. The static inflate and bind overloads hand R.layout.fragment_mine
 * to ViewDataBinding to get that subclass, and setViewModel is abstract, so any refresh on a model
 * change lives there.
 */
package com.eltano.app.tax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltano.app.tax.R;
import com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel;
import com.eltano.app.tax.views.PersonalItemView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final PersonalItemView itemEighth;

  @NonNull
  public final PersonalItemView itemFifth;

  @NonNull
  public final PersonalItemView itemFirst;

  @NonNull
  public final PersonalItemView itemFourth;

  @NonNull
  public final PersonalItemView itemNinth;

  @NonNull
  public final PersonalItemView itemSecond;

  @NonNull
  public final PersonalItemView itemSeventh;

  @NonNull
  public final PersonalItemView itemSixth;

  @NonNull
  public final PersonalItemView itemThird;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Named mViewModel, not viewModel as in the other fragment bindings, while the accessors still
   * use viewModel in their names.
   */
  @Bindable
  public MineFragmentViewModel mViewModel;

  /**
   * Parameters come in a different order than the fields are declared. The item rows come first,
   * with logoutButton between itemSixth and itemSeventh, and avatarImage, nameText and phoneText
   * come last. A subclass must pass views in exactly this order, because swapping two
   * PersonalItemViews still compiles but binds the wrong rows.
   */
  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PersonalItemView itemFirst, PersonalItemView itemSecond, PersonalItemView itemThird,
      PersonalItemView itemFourth, PersonalItemView itemFifth, PersonalItemView itemSixth,
      Button logoutButton, PersonalItemView itemSeventh, PersonalItemView itemEighth,
      PersonalItemView itemNinth, LinearLayout menuLayout, ConstraintLayout rootLayout,
      CircleImageView avatarImage, TextView nameText, TextView phoneText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.itemEighth = itemEighth;
    this.itemFifth = itemFifth;
    this.itemFirst = itemFirst;
    this.itemFourth = itemFourth;
    this.itemNinth = itemNinth;
    this.itemSecond = itemSecond;
    this.itemSeventh = itemSeventh;
    this.itemSixth = itemSixth;
    this.itemThird = itemThird;
    this.logoutButton = logoutButton;
    this.menuLayout = menuLayout;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.rootLayout = rootLayout;
  }

  /**
   * getViewModel returns mViewModel, so an implementation that stores the model anywhere else
   * leaves the getter returning null.
   */
  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);

  @Nullable
  public MineFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters; true also attaches the new
    // view.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the root gets no container layout parameters.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, bindingComponent);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps a view already inflated from fragment_mine instead of inflating a new one.
    return (FragmentMineBinding)bind(bindingComponent, view, R.layout.fragment_mine);
  }
}
