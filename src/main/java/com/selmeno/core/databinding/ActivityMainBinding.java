/*
 * Holds typed references to the views of the activity_main layout: one ViewPager2, four
 * LinearLayouts and three ImageViews. inflate creates the tree from R.layout.activity_main and
 * hands its root to bind. bind finds each of the eight children by id and builds the binding only
 * when all are present, throwing otherwise. The root must be a ConstraintLayout, since bind casts
 * it.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selmeno.core.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; it is never one of the looked-up fields, because the
     * lookups search only its descendants.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivNavExample;

    @NonNull
    public final ImageView ivNavHome;

    @NonNull
    public final ImageView ivNavMine;

    @NonNull
    public final LinearLayout llNav;

    @NonNull
    public final LinearLayout llNavExample;

    @NonNull
    public final LinearLayout llNavHome;

    @NonNull
    public final LinearLayout llNavMine;

    @NonNull
    public final ViewPager2 viewpager;

    /**
     * Private, so a binding exists only after bind has found all eight views; the fields are final
     * and never change afterwards.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivNavExample, @NonNull ImageView ivNavHome, @NonNull ImageView ivNavMine,
            @NonNull LinearLayout llNav, @NonNull LinearLayout llNavExample,
            @NonNull LinearLayout llNavHome, @NonNull LinearLayout llNavMine,
            @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.ivNavExample = ivNavExample;
        this.ivNavHome = ivNavHome;
        this.ivNavMine = ivNavMine;
        this.llNav = llNav;
        this.llNavExample = llNavExample;
        this.llNavHome = llNavHome;
        this.llNavMine = llNavMine;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent: the root is neither attached nor given
     * layout params from a container.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so inflate returns the layout's root
        // rather than parent; parent only supplies layout params here.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view in the order below ends the scan. For example, if ll_nav_home is
     * absent after the five views before it were found, id holds R.id.ll_nav_home and the
     * exception names it. A root that is not a ViewGroup makes every lookup return null, so
     * iv_nav_example is reported.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.iv_nav_example;
            ImageView ivNavExample = ViewBindings.findChildViewById(rootView, id);
            if (ivNavExample == null) {
                break missingId;
            }

            id = R.id.iv_nav_home;
            ImageView ivNavHome = ViewBindings.findChildViewById(rootView, id);
            if (ivNavHome == null) {
                break missingId;
            }

            id = R.id.iv_nav_mine;
            ImageView ivNavMine = ViewBindings.findChildViewById(rootView, id);
            if (ivNavMine == null) {
                break missingId;
            }

            id = R.id.ll_nav;
            LinearLayout llNav = ViewBindings.findChildViewById(rootView, id);
            if (llNav == null) {
                break missingId;
            }

            id = R.id.ll_nav_example;
            LinearLayout llNavExample = ViewBindings.findChildViewById(rootView, id);
            if (llNavExample == null) {
                break missingId;
            }

            id = R.id.ll_nav_home;
            LinearLayout llNavHome = ViewBindings.findChildViewById(rootView, id);
            if (llNavHome == null) {
                break missingId;
            }

            id = R.id.ll_nav_mine;
            LinearLayout llNavMine = ViewBindings.findChildViewById(rootView, id);
            if (llNavMine == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind is given a tree whose root is not a
            // ConstraintLayout; this can happen only after all eight lookups succeed.
            return new ActivityMainBinding((ConstraintLayout) rootView, ivNavExample, ivNavHome,
                    ivNavMine, llNav, llNavExample, llNavHome, llNavMine, viewpager);
        }
        // Only a break reaches here, so id is the one that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
