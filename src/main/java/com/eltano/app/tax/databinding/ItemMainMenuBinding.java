/*
 * Declares the data-binding class for item_main_menu, exposing its ivBgMenu image and tvTitle
 * text. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_main_menu, and bind goes through ViewDataBinding.bind, so the data binding library
 * chooses and builds the concrete subclass. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.eltano.app.tax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltano.app.tax.R;

public abstract class ItemMainMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBgMenu;

  @NonNull
  public final TextView tvTitle;

  /**
   * Public so the concrete ItemMainMenuBindingImpl can call it. _localFieldCount is passed
   * unchanged to ViewDataBinding.
   */
  public ItemMainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBgMenu, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBgMenu = ivBgMenu;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded as given, so attaching is left to inflateInternal.
    return ViewDataBinding.<ItemMainMenuBinding>inflateInternal(inflater, R.layout.item_main_menu, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainMenuBinding>inflateInternal(inflater, R.layout.item_main_menu, null, false, component);
  }

  public static ItemMainMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type. The layout id tells
    // it which binding class to produce.
    return (ItemMainMenuBinding)bind(component, view, R.layout.item_main_menu);
  }
}
