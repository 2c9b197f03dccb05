/*
 * Concrete binding for item_main_menu. It maps the view tree once, keeps the root
 * ConstraintLayout, and passes the image and text children up to ItemMainMenuBinding. A single
 * dirty bit in mDirtyFlags tracks pending work: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without writing to any view.
 */
package com.eltano.app.tax.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltano.app.tax.R;

public class ItemMainMenuBindingImpl extends ItemMainMenuBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps child ids to slots in the bindings array: iv_bg_menu to slot 1 and tv_title to slot 2.
     * Slot 0 holds the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg_menu, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMainMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: the root plus the two mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMainMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then marks root as belonging to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so that the first rebind runs even though no variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the object's lock, the same lock hasPendingBindings and
                // executeBindings use, so these calls see a consistent flag value.
                mDirtyFlags = 0x1L;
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
            return variableSet;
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
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x1. Any
     * non-zero value counts as pending.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
