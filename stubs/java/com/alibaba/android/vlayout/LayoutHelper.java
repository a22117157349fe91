// Stand-in for vlayout's com.alibaba.android.vlayout.LayoutHelper (Alibaba vlayout, not served by
// Maven Central). Describes how one sub-adapter of a DelegateAdapter is laid out.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {

    public abstract void setItemCount(int itemCount);
}
