// Stand-in for vlayout's com.alibaba.android.vlayout.layout.GridLayoutHelper (Alibaba vlayout, not
// served by Maven Central). A block whose items show in spanCount columns (DelegateAdapter gives
// each item 1/spanCount of the row); the gaps and auto-expand are kept, not drawn.
package com.alibaba.android.vlayout.layout;

public class GridLayoutHelper extends BaseLayoutHelper {

    protected int mSpanCount;
    protected int mHGap, mVGap;
    protected boolean mAutoExpand = true;

    public GridLayoutHelper(int spanCount) {
        mSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }

    public void setAutoExpand(boolean autoExpand) {
        mAutoExpand = autoExpand;
    }

    public void setGap(int gap) {
        setHGap(gap);
        setVGap(gap);
    }

    public void setHGap(int hGap) {
        mHGap = hGap;
    }

    public void setVGap(int vGap) {
        mVGap = vGap;
    }
}
