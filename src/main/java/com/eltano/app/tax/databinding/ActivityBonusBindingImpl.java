/*
 * Concrete binding for activity_bonus: mapBindings walks the root and fills a four-slot array,
 * with slot 0 holding the root and slots 1 to 3 holding the views listed in sViewsWithIds. The
 * constructor passes those slots to the parent fields and then marks everything dirty. There are
 * no binding expressions, so executeBindings only clears the dirty flags and setViewModel only
 * stores the model.
 */
package com.eltano.app.tax.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltano.app.tax.R;

public class ActivityBonusBindingImpl extends ActivityBonusBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each ID maps to its index in the bindings array, so changing an index requires changing
        // the matching cast in the private constructor.
        sViewsWithIds.put(R.id.ll_empty, 1);
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.elv, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityBonusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBonusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is wrapped through LayoutEmptyViewBinding.bind when present, and a null slot
        // leaves llEmpty null.
        super(bindingComponent, root, 0
            , (android.widget.ExpandableListView) bindings[3]
            , (bindings[1] != null) ? com.eltano.app.tax.databinding.LayoutEmptyViewBinding.bind((android.view.View) bindings[1]) : null
            , (com.hjq.bar.TitleBar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single dirty bit, 0x2, so hasPendingBindings reports true until
                // executeBindings clears it.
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
        // Only variable ID 10 is accepted; any other ID returns false and leaves the state
        // unchanged.
        if (10 == variableId) {
            setViewModel((com.eltano.app.tax.ui.viewmodel.BonusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltano.app.tax.ui.viewmodel.BonusViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
