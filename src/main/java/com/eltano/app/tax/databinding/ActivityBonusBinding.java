/*
 * Declares the bonus screen's data-binding class: typed fields for the list, the included
 * empty-state layout and the title bar, plus the bound BonusViewModel. Every static factory goes
 * through DataBindingUtil's default component and ViewDataBinding's internal inflate or bind for
 * the activity_bonus layout. Those calls produce the concrete generated subclass, which supplies
 * setViewModel.
 */
package com.eltano.app.tax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltano.app.tax.R;
import com.eltano.app.tax.ui.viewmodel.BonusViewModel;
import com.hjq.bar.TitleBar;

public abstract class ActivityBonusBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView elv;

  /**
   * Holds a binding for the included empty view rather than a raw View, so its children are
   * reachable through it.
   */
  @NonNull
  public final LayoutEmptyViewBinding llEmpty;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  public BonusViewModel mViewModel;

  public ActivityBonusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView elv, LayoutEmptyViewBinding llEmpty, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.elv = elv;
    this.llEmpty = llEmpty;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable BonusViewModel viewModel);

  @Nullable
  public BonusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBonusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the caller's root and attach flag through unchanged, unlike the single-argument
    // overload, which never attaches.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBonusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBonusBinding>inflateInternal(inflater, R.layout.activity_bonus, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBonusBinding>inflateInternal(inflater, R.layout.activity_bonus, null, false, component);
  }

  @Deprecated
  public static ActivityBonusBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBonusBinding)bind(component, view, R.layout.activity_bonus);
  }
}
