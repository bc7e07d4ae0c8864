/*
 * Holds typed references to the views of the activity_login layout so callers can reach them
 * without repeated id lookups. Either inflate method builds the tree and passes its root to bind.
 * bind looks up sixteen children by id in a fixed order and calls the private constructor only
 * after each one is found, so every field of a returned binding is non-null. bind can also be
 * called on a tree inflated elsewhere, but the root must be a HintLayout because bind casts it.
 * hint and getRoot then return that same root object.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.selmeno.core.R;
import com.selmeno.widgets.HintLayout;

/**
 * <p>描述：登录界面
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * The root of the inflated tree, kept private and exposed only through getRoot; bind assigns
     * the same object to hint.
     */
    @NonNull
    private final HintLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etPhone;

    /**
     * Not looked up like the other fields: bind fills it by casting the root, so hint and
     * getRoot() are the same object in every binding that bind returns.
     */
    @NonNull
    public final HintLayout hint;

    @NonNull
    public final ImageView ivPassword;

    @NonNull
    public final ImageView ivPhone;

    @NonNull
    public final ImageView ivPrivacyPolicyState;

    @NonNull
    public final ImageView ivWechat;

    @NonNull
    public final LinearLayout llPrivacyRights;

    @NonNull
    public final ProgressBar pbLoad;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvOtherLoginType;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final TextView tvResetPw;

    @NonNull
    public final TextView tvWechatQuick;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the constructor stores them without further checks.
     */
    private ActivityLoginBinding(@NonNull HintLayout rootView, @NonNull Button btnLogin,
            @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull HintLayout hint,
            @NonNull ImageView ivPassword, @NonNull ImageView ivPhone,
            @NonNull ImageView ivPrivacyPolicyState, @NonNull ImageView ivWechat,
            @NonNull LinearLayout llPrivacyRights, @NonNull ProgressBar pbLoad,
            @NonNull ConstraintLayout root, @NonNull TitleBar titleBar,
            @NonNull TextView tvOtherLoginType, @NonNull TextView tvPrivacyPolicy,
            @NonNull TextView tvRegister, @NonNull TextView tvResetPw,
            @NonNull TextView tvWechatQuick) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.hint = hint;
        this.ivPassword = ivPassword;
        this.ivPhone = ivPhone;
        this.ivPrivacyPolicyState = ivPrivacyPolicyState;
        this.ivWechat = ivWechat;
        this.llPrivacyRights = llPrivacyRights;
        this.pbLoad = pbLoad;
        this.root = root;
        this.titleBar = titleBar;
        this.tvOtherLoginType = tvOtherLoginType;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvRegister = tvRegister;
        this.tvResetPw = tvResetPw;
        this.tvWechatQuick = tvWechatQuick;
    }

    /**
     * Returns HintLayout rather than View, narrowing the ViewBinding return type so callers get
     * the concrete root class.
     */
    @Override
    @NonNull
    public HintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached; the caller places getRoot() itself, for example with setContentView.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent without adding it, and makes inflate return the layout's own root
        // rather than parent, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree built from the activity_login layout, not only one built by inflate. The
     * first missing id stops the scan, so only that id is reported: if et_password were absent,
     * btn_login is found, id becomes R.id.et_password, the lookup returns null, and the exception
     * names et_password.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btn_login;
            // The result type is inferred from the variable, so a view with this id but of another
            // class fails with ClassCastException on assignment instead of returning null.
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            // findChildViewById searches only beneath the root, so the root cannot be found that
            // way and is cast instead; a root of another type fails here with ClassCastException
            // rather than the missing-view exception.
            HintLayout hint = (HintLayout) rootView;

            id = R.id.iv_password;
            ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
            if (ivPassword == null) {
                break missingId;
            }

            id = R.id.iv_phone;
            ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivPhone == null) {
                break missingId;
            }

            id = R.id.iv_privacy_policy_state;
            ImageView ivPrivacyPolicyState = ViewBindings.findChildViewById(rootView, id);
            if (ivPrivacyPolicyState == null) {
                break missingId;
            }

            id = R.id.iv_wechat;
            ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
            if (ivWechat == null) {
                break missingId;
            }

            id = R.id.ll_privacyRights;
            LinearLayout llPrivacyRights = ViewBindings.findChildViewById(rootView, id);
            if (llPrivacyRights == null) {
                break missingId;
            }

            id = R.id.pb_load;
            ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
            if (pbLoad == null) {
                break missingId;
            }

            id = R.id.root;
            ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_otherLoginType;
            TextView tvOtherLoginType = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherLoginType == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tv_register;
            TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }

            id = R.id.tv_resetPw;
            TextView tvResetPw = ViewBindings.findChildViewById(rootView, id);
            if (tvResetPw == null) {
                break missingId;
            }

            id = R.id.tv_wechat_quick;
            TextView tvWechatQuick = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatQuick == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the root is cast again for the
            // rootView field.
            return new ActivityLoginBinding((HintLayout) rootView, btnLogin, etPassword, etPhone,
                    hint, ivPassword, ivPhone, ivPrivacyPolicyState, ivWechat, llPrivacyRights,
                    pbLoad, root, titleBar, tvOtherLoginType, tvPrivacyPolicy, tvRegister,
                    tvResetPw, tvWechatQuick);
        }
        // Reached only by a break, with id still holding the failed lookup; getResourceName turns
        // it into the full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
