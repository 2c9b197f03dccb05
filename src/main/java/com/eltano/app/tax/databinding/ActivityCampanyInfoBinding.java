/*
 * Holds typed references to the views of the activity_campany_info layout and to two bindable
 * variables, a CompanyInfo and a CompanyInfoViewModel. A subclass constructor passes each view in.
 * Every static inflate or bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_campany_info, and the result is cast to this type.
 * Callers set the variables through setInfo and setViewModel and read them back through the
 * getters, which return whatever was last stored in the public fields.
 */
package com.eltano.app.tax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltano.app.tax.R;
import com.eltano.app.tax.model.entity.CompanyInfo;
import com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel;
import com.hjq.bar.TitleBar;

/**
 * Data-binding base class for activity_campany_info. The generated Impl class supplies setInfo and
 * setViewModel.
 */
public abstract class ActivityCampanyInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final View line1;

  @NonNull
  public final View line10;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final View line8;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView taxOfficerName;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView taxpayerStatus;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView companyType;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView registerDate;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView registeredAddress;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView evaluate;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView taxpayerId;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView taxOfficeName;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView legalPersonName;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The year the rating is for; its view carries the id tv_year.
   */
  @NonNull
  public final TextView tvYear;

  /**
   * getInfo reads this field directly, so it is null until a value is stored, either by a
   * subclass's setInfo or by a direct write to this public field.
   */
  @Bindable
  public CompanyInfo mInfo;

  /**
   * getViewModel reads this field directly and gets null until a model is stored, the same as
   * mInfo.
   */
  @Bindable
  public CompanyInfoViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged. The views after it are stored one to
   * one in the final fields of the same name.
   */
  public ActivityCampanyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout1,
      ConstraintLayout layout2,
      View line1,
      View line10,
      View line2,
      View line3,
      View line4,
      View line5,
      View line6,
      View line7,
      View line8,
      TextView textView10,
      TextView taxOfficerName,
      TextView textView12,
      TextView taxpayerStatus,
      TextView textView14,
      TextView companyType,
      TextView textView16,
      TextView registerDate,
      TextView textView18,
      TextView registeredAddress,
      TextView textView20,
      TextView evaluate,
      TextView textView22,
      TextView taxpayerId,
      TextView textView24,
      TextView textView25,
      TextView textView26,
      TextView textView27,
      TextView companyName,
      TextView textView5,
      TextView textView6,
      TextView taxOfficeName,
      TextView textView8,
      TextView legalPersonName,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.line1 = line1;
    this.line10 = line10;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.textView10 = textView10;
    this.taxOfficerName = taxOfficerName;
    this.textView12 = textView12;
    this.taxpayerStatus = taxpayerStatus;
    this.textView14 = textView14;
    this.companyType = companyType;
    this.textView16 = textView16;
    this.registerDate = registerDate;
    this.textView18 = textView18;
    this.registeredAddress = registeredAddress;
    this.textView20 = textView20;
    this.evaluate = evaluate;
    this.textView22 = textView22;
    this.taxpayerId = taxpayerId;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.companyName = companyName;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.taxOfficeName = taxOfficeName;
    this.textView8 = textView8;
    this.legalPersonName = legalPersonName;
    this.titleBar = titleBar;
    // tvYear is the one view that is not passed in. It is looked up under the root by R.id.tv_year
    // after all the other views are assigned, and findViewById returns null when no view under the
    // root carries that id.
    this.tvYear = _root.findViewById(R.id.tv_year);
  }

  /**
   * The subclass decides how the value is stored and shown; getInfo only reads mInfo.
   */
  public abstract void setInfo(@Nullable CompanyInfo info);

  @Nullable
  public CompanyInfo getInfo() {
    return mInfo;
  }

  public abstract void setViewModel(@Nullable CompanyInfoViewModel viewModel);

  @Nullable
  public CompanyInfoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component; the four-argument overload below does the inflation.
   */
  @NonNull
  public static ActivityCampanyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, through the two-argument overload.
   */
  @NonNull
  public static ActivityCampanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one; the view is expected to
   * come from activity_campany_info, because that is the layout id bind(view, component) passes.
   */
  public static ActivityCampanyInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCampanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here ties this binding type to activity_campany_info. attachToRoot has
    // an effect only when root is non-null.
    return ViewDataBinding.<ActivityCampanyInfoBinding>inflateInternal(inflater, R.layout.activity_campany_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCampanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with a null root and attachToRoot false, so the returned root is
    // not attached to anything.
    return ViewDataBinding.<ActivityCampanyInfoBinding>inflateInternal(inflater, R.layout.activity_campany_info, null, false, component);
  }

  @Deprecated
  public static ActivityCampanyInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, and the cast narrows it to this
    // class.
    return (ActivityCampanyInfoBinding)bind(component, view, R.layout.activity_campany_info);
  }
}
