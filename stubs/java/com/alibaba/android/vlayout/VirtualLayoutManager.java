// Stand-in for vlayout's com.alibaba.android.vlayout.VirtualLayoutManager (Alibaba vlayout, not
// served by Maven Central). A vertical GridLayoutManager (so a LinearLayoutManager): DelegateAdapter
// gives it one span per column count its GridLayoutHelpers ask for; every other block takes the
// whole row, so the blocks show one under another.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VirtualLayoutManager extends GridLayoutManager {

    public static boolean sDebuggable = false;

    public VirtualLayoutManager(Context context) {
        super(context, 1);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new InflateLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new InflateLayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams
                ? new InflateLayoutParams((ViewGroup.MarginLayoutParams) lp) : new InflateLayoutParams(lp);
    }

    /** Layout params of the item views (item layouts inflated into the list get these). */
    public static class InflateLayoutParams extends GridLayoutManager.LayoutParams {

        public InflateLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public InflateLayoutParams(int width, int height) {
            super(width, height);
        }

        public InflateLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public InflateLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
