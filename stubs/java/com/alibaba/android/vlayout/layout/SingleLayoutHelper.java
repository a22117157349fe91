// Stand-in for vlayout's com.alibaba.android.vlayout.layout.SingleLayoutHelper (Alibaba vlayout,
// not served by Maven Central). A block of one item taking the whole row.
package com.alibaba.android.vlayout.layout;

public class SingleLayoutHelper extends BaseLayoutHelper {

    public SingleLayoutHelper() {
        setItemCount(1);
    }
}
