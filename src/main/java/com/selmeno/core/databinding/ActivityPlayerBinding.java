/*
 * Holds a typed reference to the one ShortVideoView in the activity_player layout. inflate builds
 * the tree and hands its root to bind. bind looks up the player by id and throws, naming the id,
 * if it is absent. The root must be a ConstraintLayout, because bind casts it.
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
import com.selmeno.player.ShortVideoView;

public final class ActivityPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by id beneath the root, so it is never the root itself.
     */
    @NonNull
    public final ShortVideoView player;

    private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShortVideoView player) {
        this.rootView = rootView;
        this.player = player;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayerBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // A view with this id that is not a ShortVideoView fails with ClassCastException on
            // assignment rather than being reported as missing.
            id = R.id.player;
            ShortVideoView player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            // The root cast fails if the tree's root is not a ConstraintLayout.
            return new ActivityPlayerBinding((ConstraintLayout) rootView, player);
        }
        // Reached only when the player lookup returned null; id then still holds R.id.player.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
