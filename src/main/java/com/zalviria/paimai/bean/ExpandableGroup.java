/*
 * Pairs a fixed title and item list with one mutable open flag that starts false. The list
 * reference is final, but it is the caller's own list, not a copy.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * A titled group of child items for the expandable lists; chose is whether the group is open.
 */
public class ExpandableGroup<T> {
    private final String title;
    private final List<T> items;
    private boolean chose;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Returns 0 for a null list, so adapters can size a group without a null check; a three-item
     * list gives 3.
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }
}
