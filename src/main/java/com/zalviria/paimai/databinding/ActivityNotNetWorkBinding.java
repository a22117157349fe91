/*
 * Binds the activity_not_net_work layout: a title bar include and a single button with id
 * btn_setting. Both inflate overloads end in bind, which finds the two children and hands them,
 * with the cast root, to the private constructor.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/activity_not_net_work.xml. */
public final class ActivityNotNetWorkBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final Button btnSetting;

    private ActivityNotNetWorkBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull Button btnSetting) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.btnSetting = btnSetting;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotNetWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotNetWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches on its own; attaching is a separate step below, gated on
        // attachToParent.
        View root = inflater.inflate(R.layout.activity_not_net_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotNetWorkBinding bind(@NonNull View rootView) {
        // The include is wrapped in its own LayoutTitleBarBinding, found under title_bar; the
        // button is then found from the same root.
        LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        Button btnSetting = rootView.findViewById(R.id.btn_setting);
        // The root cast requires a LinearLayout as the top view.
        return new ActivityNotNetWorkBinding((LinearLayout) rootView, titleBar, btnSetting);
    }
}
