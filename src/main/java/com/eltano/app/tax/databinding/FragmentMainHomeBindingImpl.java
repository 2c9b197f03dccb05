/*
 * Concrete binding for fragment_main_home. It wires the model's scan, search and login click
 * listeners onto ibFirst, ibSecond and rlFirst. setViewModel and invalidateAll raise bits in
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears the flags under the
 * lock, rereads the listeners if bit 0x1 or 0x2 was set, and assigns them.
 */
package com.eltano.app.tax.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltano.app.tax.R;

public class FragmentMainHomeBindingImpl extends FragmentMainHomeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 4 to 14. Slots 1 to 3 are absent because those views are found through
        // their binding tags instead. R.id.relativeLayout lands in slot 4, which becomes rlSecond.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 4);
        sViewsWithIds.put(R.id.layout_top, 5);
        sViewsWithIds.put(R.id.iv_bg_top, 6);
        sViewsWithIds.put(R.id.iv_user, 7);
        sViewsWithIds.put(R.id.tv_userName, 8);
        sViewsWithIds.put(R.id.iv_arrow, 9);
        sViewsWithIds.put(R.id.tv_login, 10);
        sViewsWithIds.put(R.id.tv_notice_title, 11);
        sViewsWithIds.put(R.id.rl_notice, 12);
        sViewsWithIds.put(R.id.tv_hot_title, 13);
        sViewsWithIds.put(R.id.ll_menu, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMainHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: root at 0, three tagged views at 1 to 3, and eleven id-mapped views at 4 to
        // 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMainHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        // The three tagged views have their binding tags cleared after mapping, and the root is
        // cleared below.
        this.ibFirst.setTag(null);
        this.ibSecond.setTag(null);
        this.rlFirst.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass that assigns the three listeners, which stay null until a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The word is assigned, not ORed, so earlier bits are replaced by 0x2, which still
                // passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the same id setViewModel reports through notifyPropertyChanged; other ids return
        // false.
        if (10 == variableId) {
            setViewModel((com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The bit is ORed under the lock, so a concurrent snapshot in executeBindings either
            // takes it or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners that the model changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step, so bits raised while binding runs
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelScanClickListenerAndroidViewViewOnClickListenerNull = null;
        android.view.View.OnClickListener viewModelSearchClickListenerAndroidViewViewOnClickListenerNull = null;
        android.view.View.OnClickListener viewModelLoginClickListenerAndroidViewViewOnClickListenerNull = null;
        com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel viewModel = this.viewModel;

        // Either bit triggers a reread: after setViewModel alone the word is 0x1, and 0x1 & 0x3 =
        // 1. A null model leaves all three listeners null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.scanClickListener
                viewModelScanClickListenerAndroidViewViewOnClickListenerNull = viewModel.scanClickListener;
                // read viewModel.searchClickListener
                viewModelSearchClickListenerAndroidViewViewOnClickListenerNull = viewModel.searchClickListener;
                // read viewModel.loginClickListener
                viewModelLoginClickListenerAndroidViewViewOnClickListenerNull = viewModel.loginClickListener;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing null here removes the previous model's handler from each of the three views.
            this.ibFirst.setOnClickListener(viewModelScanClickListenerAndroidViewViewOnClickListenerNull);
            this.ibSecond.setOnClickListener(viewModelSearchClickListenerAndroidViewViewOnClickListenerNull);
            this.rlFirst.setOnClickListener(viewModelLoginClickListenerAndroidViewViewOnClickListenerNull);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
