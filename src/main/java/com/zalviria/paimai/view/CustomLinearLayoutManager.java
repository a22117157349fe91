/*
 * Wraps a LinearLayoutManager, using its default vertical layout, so that vertical scrolling can
 * be turned off and on. It is turned off by reporting that the list cannot scroll vertically.
 */
package com.zalviria.paimai.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A vertical LinearLayoutManager whose scrolling can be switched off. */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold; turning scrolling back on restores the parent's answer.
        return scrollEnabled && super.canScrollVertically();
    }
}
