/*
 * Supplies a fixed number of full-width image rows to a vlayout DelegateAdapter, arranged by the
 * LayoutHelper passed in. Each row is a bare ImageView created in code, so no layout file is
 * involved, and binding is left empty.
 */
package com.zalviria.paimai.adapter.index;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * The home page's activity covers: count rows of the given height (dp); the host loads each cover
 * and its tap.
 */
public class ActivityIndexAdapter extends DelegateAdapter.Adapter<ActivityIndexAdapter.ActivityIndexViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * Fixed at construction, so showing a different number of rows needs a new adapter.
     */
    private final int count;
    private final int heightDp;

    public ActivityIndexAdapter(Context context, LayoutHelper layoutHelper, int count, int heightDp) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.heightDp = heightDp;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed in, so the caller chooses how the rows are arranged.
        return layoutHelper;
    }

    @NonNull
    @Override
    public ActivityIndexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Converts dp to pixels by the screen density and truncates the result. For example, 150
        // dp at density 2.75 gives 412.5, so 412 px.
        cover.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (heightDp * context.getResources().getDisplayMetrics().density)));
        return new ActivityIndexViewHolder(cover);
    }

    @Override
    public void onBindViewHolder(ActivityIndexViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class ActivityIndexViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverImage;

        public ActivityIndexViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            // The item view itself is the cover, so no view lookup is needed.
            coverImage = itemView;
        }
    }
}
