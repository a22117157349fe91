// Stand-in for vlayout's com.alibaba.android.vlayout.layout.BaseLayoutHelper (Alibaba vlayout,
// not served by Maven Central). Keeps a block's item count, background colour and aspect ratio.
package com.alibaba.android.vlayout.layout;

public abstract class BaseLayoutHelper extends MarginLayoutHelper {

    protected int mItemCount;
    protected int mBgColor;
    protected float mAspectRatio = Float.NaN;

    @Override
    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    /**
     * Only stored here; vlayout paints the block's background with it.
     */
    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }

    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
    }
}
