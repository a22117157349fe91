/*
 * Binds the activity_supplement layout: a title bar, status and reject rows with their texts, a
 * content block of member fields and an address input, three image slots each paired with a delete
 * icon, and an apply button. Unlike the other bindings, the constructor itself runs every
 * findViewById against the root, and bind only casts the root and calls it. Both inflate overloads
 * and bind therefore end in the same lookup sequence.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/**
 * View binding of layout activity_supplement.xml: 优客会员 application: state, member data, address and three ID card pictures
 */
public final class ActivitySupplementBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TitleBarBackBinding titleBar;
    @NonNull
    public final LinearLayout layoutStatus;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final LinearLayout layoutReject;
    @NonNull
    public final TextView tvRejectReason;
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvIdCard;
    @NonNull
    public final TextView tvMobile;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final ImageView imgSlot1;
    @NonNull
    public final ImageView deleteImg1;
    @NonNull
    public final ImageView imgSlot2;
    @NonNull
    public final ImageView deleteImg2;
    @NonNull
    public final ImageView imgSlot3;
    @NonNull
    public final ImageView deleteImg3;
    @NonNull
    public final TextView btnApply;

    /**
     * Lookups happen here instead of in bind, so constructing from a LinearLayout searches that
     * view's subtree. The fields are final, so this is the only place they can be set.
     */
    private ActivitySupplementBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = TitleBarBackBinding.bind(rootView.findViewById(R.id.title_bar));
        this.layoutStatus = rootView.findViewById(R.id.layout_status);
        this.tvStatus = rootView.findViewById(R.id.tv_status);
        this.layoutReject = rootView.findViewById(R.id.layout_reject);
        this.tvRejectReason = rootView.findViewById(R.id.tv_reject_reason);
        this.layoutContent = rootView.findViewById(R.id.layout_content);
        this.tvName = rootView.findViewById(R.id.tv_name);
        this.tvIdCard = rootView.findViewById(R.id.tv_id_card);
        this.tvMobile = rootView.findViewById(R.id.tv_mobile);
        this.etAddress = rootView.findViewById(R.id.et_address);
        // The slot and delete ids come in numbered pairs, imgSlot1 with deleteImg1 and so on up to
        // 3. Adding a fourth slot means adding a new pair of fields, a new pair of ids and two
        // assignments here.
        this.imgSlot1 = rootView.findViewById(R.id.imgSlot1);
        this.deleteImg1 = rootView.findViewById(R.id.deleteImg1);
        this.imgSlot2 = rootView.findViewById(R.id.imgSlot2);
        this.deleteImg2 = rootView.findViewById(R.id.deleteImg2);
        this.imgSlot3 = rootView.findViewById(R.id.imgSlot3);
        this.deleteImg3 = rootView.findViewById(R.id.deleteImg3);
        this.btnApply = rootView.findViewById(R.id.btnApply);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySupplementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySupplementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_supplement, parent, false);
        // addView is called on parent directly, so attachToParent set to true requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySupplementBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout, before
        // any child lookup runs.
        return new ActivitySupplementBinding((LinearLayout) rootView);
    }
}
