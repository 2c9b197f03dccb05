/*
 * A RecyclerView adapter for MoreMenuRpn items, built on BaseQuickAdapter. Each row is inflated
 * from the ItemMainMenuBinding layout into a holder that keeps the binding for access to its
 * views.
 */
package com.eltano.app.tax.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.eltano.app.tax.databinding.ItemMainMenuBinding;
import com.eltano.app.tax.model.entity.MoreMenuRpn;

public class MoreMenuAdapter extends BaseQuickAdapter<MoreMenuRpn, MoreMenuAdapter.VH> {

    /**
     * Keeps the generated binding so the row's views need no lookups by id.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public ItemMainMenuBinding binding;

        public VH(@NonNull ItemMainMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @Nullable MoreMenuRpn item) {

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        // The row is not attached here, since RecyclerView adds it; parent only provides the
        // layout params.
        ItemMainMenuBinding binding = ItemMainMenuBinding.inflate(LayoutInflater.from(context), parent, false);
        return new VH(binding);
    }


}
