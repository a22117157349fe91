/*
 * Binds the activity_login layout and exposes sixteen child views: a back image, a title, account
 * and password edits with their clear images, a visibility image, code and forgot-password texts,
 * login, mode-switch and register texts, an agreement checkbox and two agreement link texts. Both
 * inflate paths end in bind, which resolves each id once and calls the private constructor with
 * the views in declaration order. Every child is a plain view looked up directly; this layout has
 * no nested include binding.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/activity_login.xml. */
public final class ActivityLoginBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final ImageView ivClearAccount;
    @NonNull
    public final TextView tvPasswordLabel;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final ImageView ivClearPassword;
    @NonNull
    public final ImageView ivEye;
    @NonNull
    public final TextView tvGetCode;
    @NonNull
    public final TextView tvForgetPassword;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvSwitchMode;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final CheckBox cbAgree;
    @NonNull
    public final TextView tvServiceAgreement;
    @NonNull
    public final TextView tvPrivacy;

    /**
     * There are sixteen positional arguments, eleven of them TextView or ImageView, and they
     * follow the field order. Neighbours of the same type can be swapped without a compile error,
     * so keep this list, the field list and the call in bind aligned.
     */
    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull EditText etAccount, @NonNull ImageView ivClearAccount, @NonNull TextView tvPasswordLabel, @NonNull EditText etPassword, @NonNull ImageView ivClearPassword, @NonNull ImageView ivEye, @NonNull TextView tvGetCode, @NonNull TextView tvForgetPassword, @NonNull TextView tvLogin, @NonNull TextView tvSwitchMode, @NonNull TextView tvRegister, @NonNull CheckBox cbAgree, @NonNull TextView tvServiceAgreement, @NonNull TextView tvPrivacy) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.etAccount = etAccount;
        this.ivClearAccount = ivClearAccount;
        this.tvPasswordLabel = tvPasswordLabel;
        this.etPassword = etPassword;
        this.ivClearPassword = ivClearPassword;
        this.ivEye = ivEye;
        this.tvGetCode = tvGetCode;
        this.tvForgetPassword = tvForgetPassword;
        this.tvLogin = tvLogin;
        this.tvSwitchMode = tvSwitchMode;
        this.tvRegister = tvRegister;
        this.cbAgree = cbAgree;
        this.tvServiceAgreement = tvServiceAgreement;
        this.tvPrivacy = tvPrivacy;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it is used only to build the root's layout params, because
        // attachToRoot is false here.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent; the root is added as the parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Each lookup searches the whole subtree under rootView and keeps the first view carrying
        // the id.
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        EditText etAccount = rootView.findViewById(R.id.et_account);
        ImageView ivClearAccount = rootView.findViewById(R.id.iv_clear_account);
        TextView tvPasswordLabel = rootView.findViewById(R.id.tv_password_label);
        EditText etPassword = rootView.findViewById(R.id.et_password);
        ImageView ivClearPassword = rootView.findViewById(R.id.iv_clear_password);
        ImageView ivEye = rootView.findViewById(R.id.iv_eye);
        TextView tvGetCode = rootView.findViewById(R.id.tv_get_code);
        TextView tvForgetPassword = rootView.findViewById(R.id.tv_forget_password);
        TextView tvLogin = rootView.findViewById(R.id.tv_login);
        TextView tvSwitchMode = rootView.findViewById(R.id.tv_switch_mode);
        TextView tvRegister = rootView.findViewById(R.id.tv_register);
        // The checkbox is the only CheckBox in this binding; id cb_agree must name a CheckBox or
        // this assignment throws ClassCastException.
        CheckBox cbAgree = rootView.findViewById(R.id.cb_agree);
        TextView tvServiceAgreement = rootView.findViewById(R.id.tv_service_agreement);
        TextView tvPrivacy = rootView.findViewById(R.id.tv_privacy);
        // Only the root is cast explicitly; the children get their types through findViewById's
        // generic return at the assignments above.
        return new ActivityLoginBinding((LinearLayout) rootView, ivBack, tvTitle, etAccount, ivClearAccount, tvPasswordLabel, etPassword, ivClearPassword, ivEye, tvGetCode, tvForgetPassword, tvLogin, tvSwitchMode, tvRegister, cbAgree, tvServiceAgreement, tvPrivacy);
    }
}
