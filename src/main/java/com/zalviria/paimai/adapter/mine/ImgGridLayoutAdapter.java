/*
 * Provides one section of a vlayout DelegateAdapter. It returns the LayoutHelper it was built
 * with, so the parent lays this section's cells out with that helper, and it reports a fixed
 * number of cells. Every cell inflates the same layout, and the holder exposes all its child views
 * publicly.
 */
package com.zalviria.paimai.adapter.mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;

/**
 * A grid of picture slots (count cells) for the transfer-document screens. Each cell has the
 * picture, an empty-slot placeholder, an add button, a delete button, a lock mark, a play mark and
 * a cover; the screens decide per position what shows.
 */
public class ImgGridLayoutAdapter extends DelegateAdapter.Adapter<ImgGridLayoutAdapter.MainViewHolder> {
    public final Activity activity;
    /**
     * Returned unchanged by onCreateLayoutHelper. The DelegateAdapter uses it to place this
     * section's cells, for example as a grid with a set column count.
     */
    public final LayoutHelper layoutHelper;
    /**
     * Fixed at construction. The cell count cannot change afterwards, so a different number of
     * slots needs a new adapter.
     */
    public final int count;

    public ImgGridLayoutAdapter(Activity activity, LayoutHelper layoutHelper, int count) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.count = count;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the activity's inflater and not attached to parent, because the
        // RecyclerView attaches the cell itself.
        return new MainViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_img_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public final ImageView picImage;
        public final ImageView imageView;
        public final ImageView placeholderImage;
        public final ImageView addButton;
        public final ImageView deleteButton;
        public final ImageView lockIcon;
        public final ImageView playIcon;
        public final View coverView;

        public MainViewHolder(View itemView) {
            super(itemView);
            picImage = itemView.findViewById(R.id.img_grid_pic);
            // imageView is the same view object as picImage, so code using either name changes the
            // same picture.
            imageView = picImage;
            placeholderImage = itemView.findViewById(R.id.img_grid_placeholder);
            addButton = itemView.findViewById(R.id.img_grid_add);
            deleteButton = itemView.findViewById(R.id.img_grid_delete);
            lockIcon = itemView.findViewById(R.id.img_grid_lock);
            playIcon = itemView.findViewById(R.id.img_grid_play);
            coverView = itemView.findViewById(R.id.img_grid_cover);
        }
    }
}
