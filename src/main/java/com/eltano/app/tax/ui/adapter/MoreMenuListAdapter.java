/*
 * A ListAdapter for MoreMenuRpn items that inflates rows from the ItemMainMenuBinding layout. The
 * caller's DiffUtil callback decides which items changed when a new list is submitted.
 */
package com.eltano.app.tax.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.eltano.app.tax.databinding.ItemMainMenuBinding;
import com.eltano.app.tax.model.entity.MoreMenuRpn;

public class MoreMenuListAdapter extends ListAdapter<MoreMenuRpn, MoreMenuListAdapter.VH> {

    public static class VH extends RecyclerView.ViewHolder {

        public ItemMainMenuBinding binding;

        public VH(@NonNull ItemMainMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The callback's item and content comparisons drive the background diff and the change
     * animations of each submitted list.
     */
    public MoreMenuListAdapter(@NonNull DiffUtil.ItemCallback<MoreMenuRpn> diffCallback) {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row takes the parent's context and is not attached here, because RecyclerView adds
        // it itself.
        ItemMainMenuBinding binding = ItemMainMenuBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new VH(binding);
    }

}
