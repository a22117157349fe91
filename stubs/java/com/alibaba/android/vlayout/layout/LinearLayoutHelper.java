// Stand-in for vlayout's com.alibaba.android.vlayout.layout.LinearLayoutHelper (Alibaba vlayout,
// not served by Maven Central). A block whose items show one under another.
package com.alibaba.android.vlayout.layout;

public class LinearLayoutHelper extends BaseLayoutHelper {

    protected int mDividerHeight;

    public LinearLayoutHelper() {
    }

    /**
     * Only stored; vlayout leaves this gap between items.
     */
    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }
}
