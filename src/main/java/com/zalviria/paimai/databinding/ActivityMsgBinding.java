/*
 * Binds the activity_msg layout: a mine title bar include, an XRecyclerView list and a ViewStub.
 * The private constructor performs the lookups from the root, so bind only casts the root and
 * constructs.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

/**
 * View binding of layout activity_msg.xml: message center: title bar, paged list, empty stub
 */
public final class ActivityMsgBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MineTitleBarBinding titleBar;
    @NonNull
    public final XRecyclerView recyclerView;
    /**
     * After ViewStub.inflate the stub removes itself from the hierarchy, so this field keeps
     * pointing at the detached stub. The inflated empty view must be taken from inflate's return
     * value, and inflate can be called only once.
     */
    @NonNull
    public final ViewStub emptyStub;

    private ActivityMsgBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = MineTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.emptyStub = rootView.findViewById(R.id.empty_stub);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching means bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMsgBinding bind(@NonNull View rootView) {
        return new ActivityMsgBinding((LinearLayout) rootView);
    }
}
