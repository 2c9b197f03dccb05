/*
 * A BaseQuickAdapter for SearchEntity items. Each row is inflated from the ItemSearchBinding
 * layout, and its title text view shows the item's name.
 */
package com.eltano.app.tax.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.eltano.app.tax.databinding.ItemSearchBinding;
import com.eltano.app.tax.model.entity.SearchEntity;

public class SearchAdapter extends BaseQuickAdapter<SearchEntity, SearchAdapter.VH> {

    /**
     * Keeps the generated binding so the bind step can set the title view directly.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public ItemSearchBinding binding;

        public VH(@NonNull ItemSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @Nullable SearchEntity item) {
        // The item's name is written into the row's title view each time the row is bound,
        // replacing any text left by a previous item.
        holder.binding.searchTitleTextView.setText(item.getName());
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        ItemSearchBinding binding = ItemSearchBinding.inflate(LayoutInflater.from(context), parent, false);
        return new VH(binding);
    }

}
