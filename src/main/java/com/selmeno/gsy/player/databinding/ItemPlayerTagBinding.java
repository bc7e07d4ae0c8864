/*
 * Inflates the item_player_tag layout from the player module's resources and binds its single
 * child, tv_tag. Both inflate overloads lead into bind, which also serves an already inflated
 * view. bind throws NullPointerException naming tv_tag when that child is absent.
 */
package com.selmeno.gsy.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeno.gsy.player.R;

/**
 * Binding for one tag chip of the player: a FrameLayout root holding the tag text tvTag.
 */
public final class ItemPlayerTagBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvTag;

    private ItemPlayerTagBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlayerTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlayerTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params only; attaching, when asked, is done
        // by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_player_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlayerTagBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.tv_tag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            // This cast holds only if the layout's root is a FrameLayout.
            return new ItemPlayerTagBinding((FrameLayout) rootView, tvTag);
        }
        // Reached only through the break, with id still R.id.tv_tag.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
