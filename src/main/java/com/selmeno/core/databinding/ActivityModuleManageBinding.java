/*
 * Holds typed references to the views of the activity_module_manage layout: a FrameLayout, a
 * HintLayout, a RecyclerView, a SmartRefreshLayout and a TitleBar. inflate builds the tree from
 * R.layout.activity_module_manage and passes its root to bind. bind finds the five children by id
 * and constructs the binding only when all are present. The root must be a LinearLayout, since
 * bind casts it.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmeno.core.R;
import com.selmeno.widgets.HintLayout;

/**
 * <p>描述：模块管理
 */
public final class ActivityModuleManageBinding implements ViewBinding {
    /**
     * The layout's root, exposed through getRoot and never looked up, since the lookups search
     * only beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flFooter;

    /**
     * Unlike a binding whose root is a HintLayout, this one is found as a child by id, so it is a
     * different object from getRoot().
     */
    @NonNull
    public final HintLayout hint;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SmartRefreshLayout refresh;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Private so that every instance comes from bind, after each view has been null-checked.
     */
    private ActivityModuleManageBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flFooter, @NonNull HintLayout hint, @NonNull RecyclerView list,
            @NonNull SmartRefreshLayout refresh, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.flFooter = flFooter;
        this.hint = hint;
        this.list = list;
        this.refresh = refresh;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModuleManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModuleManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root rather than parent; parent,
        // if given, only supplies layout params.
        View root = inflater.inflate(R.layout.activity_module_manage, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view in the order below stops the scan. For example, with list absent,
     * fl_footer and hint are found, id becomes R.id.list, and that name appears in the exception.
     */
    @NonNull
    public static ActivityModuleManageBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.fl_footer;
            FrameLayout flFooter = ViewBindings.findChildViewById(rootView, id);
            if (flFooter == null) {
                break missingId;
            }

            id = R.id.hint;
            HintLayout hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.refresh;
            SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the cast fails if the tree's root is
            // not a LinearLayout.
            return new ActivityModuleManageBinding((LinearLayout) rootView, flFooter, hint, list,
                    refresh, titleBar);
        }
        // Only a break reaches here, so id names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
