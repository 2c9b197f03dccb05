/*
 * Holds typed references to the grid, back image and title bar of activity_more_menu, plus one
 * bindable MoreMenuViewModel. Views come in through the constructor. Every static inflate or bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_more_menu, and the result is cast to this type.
 */
package com.eltano.app.tax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import com.eltano.app.tax.R;
import com.eltano.app.tax.ui.viewmodel.MoreMenuViewModel;
import com.hjq.bar.TitleBar;

/**
 * Data-binding base class for activity_more_menu. The generated Impl class supplies setViewModel.
 */
public abstract class ActivityMoreMenuBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout grid;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TitleBar titleBar;


  /**
   * getViewModel returns this field directly, so it is null until a model is stored here.
   */
  @Bindable
  public MoreMenuViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding; the three views are stored as given, with no lookup
   * or null check.
   */
  public ActivityMoreMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridLayout grid,
      ImageView ivBack,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
    this.ivBack = ivBack;
    this.titleBar = titleBar;
  }

  /**
   * getViewModel only reads mViewModel, so the subclass decides what this method stores.
   */
  public abstract void setViewModel(@Nullable MoreMenuViewModel viewModel);

  @Nullable
  public MoreMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view instead of inflating one, using DataBindingUtil's default component.
   */
  public static ActivityMoreMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMoreMenuBinding>inflateInternal(inflater, R.layout.activity_more_menu, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // parent itself.
    return ViewDataBinding.<ActivityMoreMenuBinding>inflateInternal(inflater, R.layout.activity_more_menu, null, false, component);
  }

  @Deprecated
  public static ActivityMoreMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMoreMenuBinding)bind(component, view, R.layout.activity_more_menu);
  }
}
