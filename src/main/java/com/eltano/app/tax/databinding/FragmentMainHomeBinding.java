/*
 * Exposes fourteen views of the fragment_main_home layout as final fields and holds a bindable
 * MainHomeFragmentViewModel. The views are two image buttons, two image views, five text views,
 * the top ConstraintLayout, the menu row and three RelativeLayouts. The constructor receives views
 * already found by a subclass. The static inflate and bind overloads pass
 * R.layout.fragment_main_home to ViewDataBinding, which returns that subclass.
 */
package com.eltano.app.tax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltano.app.tax.R;
import com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel;

public abstract class FragmentMainHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibFirst;

  @NonNull
  public final ImageButton ibSecond;

  /**
   * Typed as a TextView, so only TextView methods apply to it.
   */
  @NonNull
  public final TextView ivArrow;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayoutCompat llMenu;

  /**
   * rlFirst receives the login click listener during binding; rlSecond and rlNotice get no
   * listener from the binding.
   */
  @NonNull
  public final RelativeLayout rlFirst;

  @NonNull
  public final RelativeLayout rlSecond;

  @NonNull
  public final RelativeLayout rlNotice;

  @NonNull
  public final TextView tvHotTitle;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNoticeTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Public and non-final so the subclass's setViewModel can assign it; getViewModel returns it
   * unchanged.
   */
  @Bindable
  public MainHomeFragmentViewModel viewModel;

  /**
   * Arguments arrive positionally in this order from the subclass's casts of the bindings array.
   * Adding or reordering a view means changing both this list and those casts.
   */
  public FragmentMainHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibFirst, ImageButton ibSecond, TextView ivArrow, ImageView ivBgTop,
      ImageView ivUser, ConstraintLayout layoutTop, LinearLayoutCompat llMenu,
      RelativeLayout rlFirst, RelativeLayout rlSecond, RelativeLayout rlNotice,
      TextView tvHotTitle, TextView tvLogin, TextView tvNoticeTitle, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibFirst = ibFirst;
    this.ibSecond = ibSecond;
    this.ivArrow = ivArrow;
    this.ivBgTop = ivBgTop;
    this.ivUser = ivUser;
    this.layoutTop = layoutTop;
    this.llMenu = llMenu;
    this.rlFirst = rlFirst;
    this.rlSecond = rlSecond;
    this.rlNotice = rlNotice;
    this.tvHotTitle = tvHotTitle;
    this.tvLogin = tvLogin;
    this.tvNoticeTitle = tvNoticeTitle;
    this.tvUserName = tvUserName;
  }

  /**
   * FragmentMainHomeBindingImpl marks the binding dirty here, so the model's click listeners are
   * applied on the next rebind.
   */
  public abstract void setViewModel(@Nullable MainHomeFragmentViewModel viewModel);

  @Nullable
  public MainHomeFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters; true also adds the new view
    // to it.
    return ViewDataBinding.<FragmentMainHomeBinding>inflateInternal(inflater, R.layout.fragment_main_home, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the returned root has no container layout parameters.
    return ViewDataBinding.<FragmentMainHomeBinding>inflateInternal(inflater, R.layout.fragment_main_home, null, false, bindingComponent);
  }

  public static FragmentMainHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds to an already inflated fragment_main_home view instead of inflating a new one.
    return (FragmentMainHomeBinding)bind(bindingComponent, view, R.layout.fragment_main_home);
  }
}
