// Stand-in for vlayout's com.alibaba.android.vlayout.layout.FixLayoutHelper (Alibaba vlayout, not
// served by Maven Central). In vlayout its item floats at a fixed place; here it shows as a row of
// the list, in its turn.
package com.alibaba.android.vlayout.layout;

public class FixLayoutHelper extends BaseLayoutHelper {

    protected int mAlignType, mX, mY;

    public FixLayoutHelper(int alignType, int x, int y) {
        mAlignType = alignType;
        mX = x;
        mY = y;
    }
}
