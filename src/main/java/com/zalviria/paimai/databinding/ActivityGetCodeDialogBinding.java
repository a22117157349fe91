/*
 * Binds the code-entry dialog layout: a close button, a phone text, a code input, a get-code
 * control and a confirm button. bind casts the inflated root, and the private constructor looks up
 * all five children itself. inflate creates the root unattached and delegates to bind.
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
 * View binding of layout activity_get_code_dialog.xml: account cancellation: SMS code to the member's mobile, then confirm
 */
public final class ActivityGetCodeDialogBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final EditText edtCode;
    @NonNull
    public final TextView tvGetCode;
    @NonNull
    public final TextView btnConfirm;

    /**
     * Lookups run once here against the root's subtree; later changes to the view tree are not
     * reflected in these final fields.
     */
    private ActivityGetCodeDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.btnClose = rootView.findViewById(R.id.btn_close);
        this.tvPhone = rootView.findViewById(R.id.tv_phone);
        this.edtCode = rootView.findViewById(R.id.edt_code);
        this.tvGetCode = rootView.findViewById(R.id.tv_get_code);
        this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGetCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGetCodeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so the addView below adds it at most once; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_get_code_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGetCodeDialogBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException at this cast.
        return new ActivityGetCodeDialogBinding((LinearLayout) rootView);
    }
}
