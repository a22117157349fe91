// Stand-in for vlayout's com.alibaba.android.vlayout.layout.MarginLayoutHelper (Alibaba vlayout,
// not served by Maven Central). Keeps a block's margins and paddings.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public abstract class MarginLayoutHelper extends LayoutHelper {

    protected int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;
    protected int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;

    /**
     * Only stored: nothing here applies margins or paddings, whereas vlayout lays the block out
     * inside them.
     */
    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void setMarginTop(int top) {
        mMarginTop = top;
    }

    public void setMarginBottom(int bottom) {
        mMarginBottom = bottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public void setPaddingLeft(int left) {
        mPaddingLeft = left;
    }

    public void setPaddingRight(int right) {
        mPaddingRight = right;
    }

    public void setPaddingTop(int top) {
        mPaddingTop = top;
    }

    public void setPaddingBottom(int bottom) {
        mPaddingBottom = bottom;
    }
}
