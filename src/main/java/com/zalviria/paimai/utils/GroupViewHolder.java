/*
 * Adds click handling to a group row: a tap hands the row's current adapter position to the group
 * click listener, which toggles the group and returns its new state. The row then runs expand() or
 * collapse() so it can redraw itself to match. Taps before a listener is set, or while the row has
 * no adapter position, are ignored.
 */
package com.zalviria.paimai.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of a group in an ExpandableRecyclerViewAdapter. A click on it expands or collapses the
 * group; expand() and collapse() are then called so the row can show the new state.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set by the adapter through setOnGroupClickListener; the holder only forwards taps and never
     * decides the expanded state itself.
     */
    public interface OnGroupClickListener {
        /** Toggles the group at this flat position; true when it is now expanded. */
        boolean onGroupClick(int flatPosition);
    }

    private final int viewMode;
    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView, int viewMode) {
        super(itemView);
        this.viewMode = viewMode;
        // The holder is its own click listener, so every tap on the row reaches onClick.
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition() returns NO_POSITION while the row is being removed or its position
        // is pending a layout, so the tap is dropped instead of toggling a wrong group.
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (listener.onGroupClick(getAdapterPosition())) {
                expand();
            } else {
                collapse();
            }
        }
    }

    /**
     * Empty hooks that subclasses override to show the new state, for example by turning an arrow;
     * the adapter's state has already changed when they run.
     */
    public void expand() {
    }

    public void collapse() {
    }
}
