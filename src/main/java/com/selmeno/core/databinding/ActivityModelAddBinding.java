/*
 * Holds typed references to the views of the activity_model_add layout: a Button, an EditText, two
 * LinearLayouts and a TitleBar. inflate builds the tree and hands its root to bind. bind looks up
 * the five children in order and constructs the binding only when all are found, throwing for the
 * first missing one. The root is cast to LinearLayout.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.selmeno.core.R;

public final class ActivityModelAddBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot and never looked up, since the lookups search only
     * beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final LinearLayout llAdd;

    @NonNull
    public final LinearLayout llType1;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Private so instances come only from bind, after every view has passed its null check.
     */
    private ActivityModelAddBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
            @NonNull EditText etInput, @NonNull LinearLayout llAdd, @NonNull LinearLayout llType1,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.etInput = etInput;
        this.llAdd = llAdd;
        this.llType1 = llType1;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and the caller places getRoot() itself.
     */
    @NonNull
    public static ActivityModelAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModelAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's root instead of parent.
        View root = inflater.inflate(R.layout.activity_model_add, parent, false);
        // Needs a non-null parent when attachToParent is true, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing id in the order below is reported. For example, if ll_add is absent,
     * btn_next and et_input are found, id becomes R.id.ll_add, and the exception names it.
     */
    @NonNull
    public static ActivityModelAddBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btn_next;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.ll_add;
            LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
            if (llAdd == null) {
                break missingId;
            }

            id = R.id.ll_type1;
            LinearLayout llType1 = ViewBindings.findChildViewById(rootView, id);
            if (llType1 == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Runs only after all five lookups succeed; a root that is not a LinearLayout fails
            // the cast here.
            return new ActivityModelAddBinding((LinearLayout) rootView, btnNext, etInput, llAdd,
                    llType1, titleBar);
        }
        // id still holds the lookup that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
