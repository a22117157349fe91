/*
 * Plain RecyclerView holder for a child row: it adds no fields and only passes the row view to the
 * base class.
 */
package com.zalviria.paimai.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The row of one child item of a group in an ExpandableRecyclerViewAdapter. */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
