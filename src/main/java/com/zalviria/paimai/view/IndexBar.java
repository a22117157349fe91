/*
 * Both constructors pass straight to SideBar and nothing is overridden, so the letters, drawing
 * and touch reporting all come from it.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.util.AttributeSet;

/** The letter index beside a brand list; the same index bar as SideBar. */
public class IndexBar extends SideBar {

    public IndexBar(Context context) {
        super(context);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
