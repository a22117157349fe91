/*
 * Helpers that lay out a RecyclerView at a fixed size so its rows get bound, then find a row by
 * adapter position or holder class. They also search a view tree depth-first for a TextView whose
 * text exactly matches.
 */
package com.zalviria.paimai.carsource;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Finding rows and labelled views on screens under test. */
final class CarsourceViews {
    private CarsourceViews() {
    }

    /** Lays the list out so its rows exist, and returns the row at the adapter position. */
    static View row(RecyclerView list, int position) {
        // The width is exactly 1080 and the height at most 6000, so many rows are bound in one
        // pass. For a position with no bound row, findViewHolderForAdapterPosition returns null
        // and reading itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out and returns the first row whose holder is of the given class. */
    static View row(RecyclerView list, Class<?> holderClass) {
        // Lays the list out first; only rows bound by that layout are searched below.
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (holderClass.isInstance(list.getChildViewHolder(child))) {
                return child;
            }
        }
        // Null when no bound row has a holder of that class.
        return null;
    }

    /** The first text view under root showing exactly this text, or null. */
    static TextView withText(View root, String text) {
        // contentEquals compares the characters, so styled text matches plain text with the same
        // characters.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Children are searched in order, depth first, so the first match in layout order wins.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
