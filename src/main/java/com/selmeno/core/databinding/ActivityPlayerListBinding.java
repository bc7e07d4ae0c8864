/*
 * Holds a typed reference to the one VideoPlayRecyclerView in the activity_player_list layout.
 * inflate builds the tree and passes its root to bind. bind looks up the list by id and constructs
 * the binding only if it is found, otherwise throwing with the id's resource name. The root must
 * be a ConstraintLayout, since bind casts it.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeno.core.R;
import com.selmeno.widgets.pageScroll.VideoPlayRecyclerView;

public final class ActivityPlayerListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by id beneath the root, so it is never the root itself.
     */
    @NonNull
    public final VideoPlayRecyclerView list;

    private ActivityPlayerListBinding(@NonNull ConstraintLayout rootView,
            @NonNull VideoPlayRecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_player_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a ViewGroup has no children to search, so the lookup returns null and
     * list is reported as missing.
     */
    @NonNull
    public static ActivityPlayerListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.list;
            VideoPlayRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // Reached only when list was found; the root cast fails if the tree's root is not a
            // ConstraintLayout.
            return new ActivityPlayerListBinding((ConstraintLayout) rootView, list);
        }
        // id still holds R.id.list, the only lookup this bind makes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
