/*
 * Holds the views of an empty-list row for a RecyclerView adapter. It can be built from an
 * EmptyViewBinding, or from a row that is already inflated. The second constructor binds that row
 * first and then calls the binding constructor, so both paths expose the same fields.
 */
package com.zalviria.paimai.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.databinding.EmptyViewBinding;

/**
 * The row a list shows when it has no items: a picture and a line of text that the adapter sets.
 * textView/emptyText and imageView/emptyImage are the binding's tvEmpty and ivEmpty.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public final EmptyViewBinding binding;
    public final TextView textView;
    public final TextView emptyText;
    public final ImageView imageView;
    public final ImageView emptyImage;

    public EmptyViewHolder(@NonNull EmptyViewBinding binding) {
        // The binding's root becomes itemView, so the RecyclerView recycles the whole empty row as
        // one item.
        super(binding.getRoot());
        this.binding = binding;
        this.textView = binding.tvEmpty;
        this.emptyText = binding.tvEmpty;
        this.imageView = binding.ivEmpty;
        this.emptyImage = binding.ivEmpty;
    }

    /** For a row inflated from layout empty_view. */
    public EmptyViewHolder(@NonNull View itemView) {
        this(EmptyViewBinding.bind(itemView));
    }
}
