/*
 * Binds the mine screen layout to a MineFragmentViewModel. Nine clickable views, including
 * logoutButton, receive the view model's BindingCommand fields, logoutButton shows loginText and
 * phoneText shows loginStatus, and edits to either text are written back to those same fields.
 * Each change is recorded as a bit in mDirtyFlags: the view model was replaced, one of the
 * observable fields changed, or a full rebind is due. requestRebind later leads to
 * executeBindings, which takes and clears the bits and refreshes only the views tied to them. The
 * two inverse listeners read mViewModel when the text changes, so swapping the view model needs no
 * new listeners.
 */
package com.eltano.app.tax.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.eltano.app.tax.R;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have ids but no bound expressions take slots 11 to 15 of the 16-slot array
        // built by mapBindings. The root and the bound views use slots 0 to 10.
        sViewsWithIds.put(R.id.layout_user_info, 11);
        sViewsWithIds.put(R.id.tv_mine_title, 12);
        sViewsWithIds.put(R.id.profile_image, 13);
        sViewsWithIds.put(R.id.layout_mine_menu, 14);
        sViewsWithIds.put(R.id.item_pwd, 15);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public InverseBindingListener logoutButtandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the button's current text back into viewModel.loginText. Nothing is written when
        // viewModel or exitText is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.loginText.get()
            //         is viewModel.loginText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(logoutButton);
            // localize variables for thread safety
            // viewModel.loginText != null
            boolean viewModelExitTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.loginText
            androidx.databinding.ObservableField<java.lang.String> viewModelExitText = null;
            // viewModel
            com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel viewModel = mViewModel;



            // The listener is created once with the binding and reads mViewModel each time the
            // text changes. Edits made before setViewModel, or after it is set to null, are
            // dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelExitText = viewModel.loginText;

                viewModelExitTextJavaLangObjectNull = (viewModelExitText) != (null);
                if (viewModelExitTextJavaLangObjectNull) {




                    // When the value changes, setting the field notifies registration 0 made in
                    // executeBindings. That marks flag 0x1 and schedules the button's text to be
                    // set again.
                    viewModelExitText.set((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies phoneText's current text back into viewModel.loginStatus. Nothing is written when viewModel
     * or name is null.
     */
    public InverseBindingListener nametInverseBindingAdapter = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.loginStatus.get()
            //         is viewModel.loginStatus.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneText);
            // localize variables for thread safety
            // viewModel.loginStatus
            androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
            // viewModel.loginStatus != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel
            com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelName = viewModel.loginStatus;

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {




                    // A changed value notifies registration 1, which marks flag 0x2 so phoneText
                    // is refreshed on the next rebind.
                    viewModelName.set((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    // Combined Long value
    public long mDirtyFlags = -1L;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 16-slot array with the views, using view
        // tags for bound views and sViewsWithIds for the rest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable-field slots this binding registers, matching
        // registrations 0 and 1 in executeBindings. The casts must follow the slot numbers set by
        // mapBindings, so index 1 is phoneText and index 10 is logoutButton.
        super(bindingComponent, root, 2
            , (com.eltano.app.tax.views.PersonalItemView) bindings[3]
            , (com.eltano.app.tax.views.PersonalItemView) bindings[2]
            , (com.eltano.app.tax.views.PersonalItemView) bindings[5]
            , (com.eltano.app.tax.views.PersonalItemView) bindings[8]
            , (com.eltano.app.tax.views.PersonalItemView) bindings[7]
            , (com.eltano.app.tax.views.PersonalItemView) bindings[4]
            , (android.widget.Button) bindings[10]
            , (com.eltano.app.tax.views.PersonalItemView) bindings[15]
            , (com.eltano.app.tax.views.PersonalItemView) bindings[6]
            , (com.eltano.app.tax.views.PersonalItemView) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate each bound view, now that mapping is
        // done.
        this.itemFirst.setTag(null);
        this.itemSecond.setTag(null);
        this.itemThird.setTag(null);
        this.itemFourth.setTag(null);
        this.itemFifth.setTag(null);
        this.itemSixth.setTag(null);
        this.logoutButton.setTag(null);
        this.itemEighth.setTag(null);
        this.itemNinth.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneText.setTag(null);
        // setRootTag ties the root view to this binding so the binding can be found from the view.
        // invalidateAll then replaces the all-ones starting value of mDirtyFlags with the
        // full-rebind bit 0x8 and schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask executeBindings tests (0xf, 0xd, 0xc, 0xe and 0x8
                // itself), so every view is refreshed and the text watchers are attached.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones value the field holds before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 10 is handled, and it routes to setViewModel. Other ids return false and change
        // nothing, while a value that is not a MineFragmentViewModel makes the cast throw
        // ClassCastException.
        if (10 == variableId) {
            setViewModel((com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marking 0x4 hits all three view-model masks, since 0x4 & 0xd, 0x4 & 0xe and 0x4 &
            // 0xc are all nonzero. The next executeBindings therefore rereads both observable
            // fields and every command.
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding are told of the new view model, and requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for loginText and 1 for
        // loginStatus. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExitText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelExitText(androidx.databinding.ObservableField<java.lang.String> ViewModelExitText, int fieldId) {
        // ObservableField.set notifies with field id 0, so that whole-value change sets flag 0x1.
        // Other field ids return false, which tells the caller nothing changed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated then sets fresh bits and gets its own later pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingObservableFieldStringViewModelExitTextGet = null;
        com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCompInfoCommand = null;
        java.lang.String androidxDatabindingObservableFieldStringViewModelNameGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBonusCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSwitchUserCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBonusClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelExitText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClearCacheCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoginRequiredCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelExitCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelItemFourthCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelItemNinthCommand = null;

        // 0xf covers all four bits; if none is set, there is nothing to read.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is loginText, view model and full rebind. updateRegistration runs even when
                // viewModel is null, passing null, which drops any listener on an earlier field;
                // the text then stays null.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loginText
                            viewModelExitText = viewModel.loginText;
                        }
                        updateRegistration(0, viewModelExitText);


                        if (viewModelExitText != null) {
                            // read viewModel.loginText.get()
                            androidxDatabindingObservableFieldStringViewModelExitTextGet = viewModelExitText.get();
                        }
                }
                // 0xc is view model or full rebind. Commands are reread only when the view model
                // itself may have changed, since a field change alone (0x1 or 0x2) does not touch
                // them.
                if ((dirtyFlags & 0xcL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.compInfoCommand
                        viewModelCompInfoCommand = viewModel.compInfoCommand;
                        // read viewModel.bonusCommand
                        viewModelBonusCommand = viewModel.bonusCommand;
                        // read viewModel.switchUserCommand
                        viewModelSwitchUserCommand = viewModel.switchUserCommand;
                        // read viewModel.bonusClickCommand
                        viewModelBonusClickCommand = viewModel.bonusClickCommand;
                        // read viewModel.exitCommand
                        viewModelExitCommand = viewModel.exitCommand;
                        // read viewModel.clearCacheCommand
                        viewModelClearCacheCommand = viewModel.clearCacheCommand;
                        // read viewModel.logoutCommand
                        viewModelLoginRequiredCommand = viewModel.logoutCommand;
                        // read viewModel.aboutCommand
                        viewModelItemFourthCommand = viewModel.aboutCommand;
                        // read viewModel.loginRequiredCommand
                        viewModelItemNinthCommand = viewModel.loginRequiredCommand;
                    }
                }
                // 0xe is loginStatus, view model and full rebind; registration slot 1 is updated
                // the same way as slot 0 above.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loginStatus
                            viewModelName = viewModel.loginStatus;
                        }
                        updateRegistration(1, viewModelName);


                        if (viewModelName != null) {
                            // read viewModel.loginStatus.get()
                            androidxDatabindingObservableFieldStringViewModelNameGet = viewModelName.get();
                        }
                }
        }
        // Each of the nine views gets its command, or null when viewModel is null. Example: a
        // change to loginStatus alone leaves 0x2, and 0x2 & 0xc is 0, so this block is skipped.
        if ((dirtyFlags & 0xcL) != 0) {

            ViewAdapter.onClickCommand(this.itemFirst, viewModelBonusCommand, false);
            ViewAdapter.onClickCommand(this.itemSecond, viewModelCompInfoCommand, false);
            ViewAdapter.onClickCommand(this.itemThird, viewModelLoginRequiredCommand, false);
            ViewAdapter.onClickCommand(this.itemFourth, viewModelItemFourthCommand, false);
            ViewAdapter.onClickCommand(this.itemFifth, viewModelBonusClickCommand, false);
            ViewAdapter.onClickCommand(this.itemSixth, viewModelClearCacheCommand, false);
            ViewAdapter.onClickCommand(this.logoutButton, viewModelExitCommand, false);
            ViewAdapter.onClickCommand(this.itemEighth, viewModelSwitchUserCommand, false);
            ViewAdapter.onClickCommand(this.itemNinth, viewModelItemNinthCommand, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: after loginText changes, dirtyFlags is 0x1. Since 0x1 & 0xd is 1, the
            // button text is set from the value read above, while 0x1 & 0xe is 0, so phoneText is
            // left alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logoutButton, androidxDatabindingObservableFieldStringViewModelExitTextGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Watchers are attached only on a full rebind, because the two listener objects never
            // change and read mViewModel themselves at change time.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.logoutButton, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, logoutButtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nametInverseBindingAdapter);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null viewModel or loginStatus leaves the value null, and that null is passed on to
            // setText unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, androidxDatabindingObservableFieldStringViewModelNameGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loginText
        flag 1 (0x2L): viewModel.loginStatus
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): full rebind
    flag mapping end*/
}
