/*
 * A RecyclerView adapter for MessageEntity items, built on BaseQuickAdapter. Each row's holder is
 * inflated from the ItemMessageBinding layout and keeps that binding, so bind code can reach the
 * row's views directly.
 */
package com.eltano.app.tax.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.eltano.app.tax.databinding.ItemMessageBinding;
import com.eltano.app.tax.model.entity.MessageEntity;

public class MessageAdapter extends BaseQuickAdapter<MessageEntity, MessageAdapter.VH> {

    /**
     * Keeps the generated binding so the row's views need no lookups by id.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public ItemMessageBinding binding;

        public VH(@NonNull ItemMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @Nullable MessageEntity item) {

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        ItemMessageBinding binding = ItemMessageBinding.inflate(LayoutInflater.from(context), parent, false);
        return new VH(binding);
    }
}
