/*
 * Holds typed references to the views of the activity_mine layout: five CardViews, two ImageViews,
 * a TextView and a BLTextView. inflate builds the tree from R.layout.activity_mine and passes its
 * root to bind. bind looks up the nine children in a fixed order and calls the private constructor
 * only once all are present, so no field of a returned binding is null. The root must be a
 * ConstraintLayout, because bind casts it when constructing.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.selmeno.core.R;

public final class ActivityMineBinding implements ViewBinding {
    /**
     * The layout's root, reached only through getRoot; bind does not look it up, since the lookups
     * search only beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardDoc;

    @NonNull
    public final CardView cardDownload;

    @NonNull
    public final CardView cardFeedback;

    @NonNull
    public final CardView cardModule;

    @NonNull
    public final CardView cardSetting;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final BLTextView tvDeviceId;

    @NonNull
    public final TextView tvNickname;

    /**
     * Private so that bind is the only source of instances; every argument has been null-checked
     * there before this runs.
     */
    private ActivityMineBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardDoc,
            @NonNull CardView cardDownload, @NonNull CardView cardFeedback,
            @NonNull CardView cardModule, @NonNull CardView cardSetting,
            @NonNull ImageView ivAvatar, @NonNull ImageView ivClose, @NonNull BLTextView tvDeviceId,
            @NonNull TextView tvNickname) {
        this.rootView = rootView;
        this.cardDoc = cardDoc;
        this.cardDownload = cardDownload;
        this.cardFeedback = cardFeedback;
        this.cardModule = cardModule;
        this.cardSetting = cardSetting;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.tvDeviceId = tvDeviceId;
        this.tvNickname = tvNickname;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, leaving the caller to place getRoot() in a
     * window or container.
     */
    @NonNull
    public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root, which bind needs; a
        // non-null parent only supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_mine, parent, false);
        // Attaching is done here instead of by the inflater, and requires a non-null parent
        // because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below and the first absent view stops the scan. For example, with
     * card_feedback missing, card_doc and card_download are found, id becomes R.id.card_feedback,
     * and that name appears in the exception.
     */
    @NonNull
    public static ActivityMineBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.card_doc;
            CardView cardDoc = ViewBindings.findChildViewById(rootView, id);
            if (cardDoc == null) {
                break missingId;
            }

            id = R.id.card_download;
            CardView cardDownload = ViewBindings.findChildViewById(rootView, id);
            if (cardDownload == null) {
                break missingId;
            }

            id = R.id.card_feedback;
            CardView cardFeedback = ViewBindings.findChildViewById(rootView, id);
            if (cardFeedback == null) {
                break missingId;
            }

            id = R.id.card_module;
            CardView cardModule = ViewBindings.findChildViewById(rootView, id);
            if (cardModule == null) {
                break missingId;
            }

            id = R.id.card_setting;
            CardView cardSetting = ViewBindings.findChildViewById(rootView, id);
            if (cardSetting == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_deviceId;
            // The view with this id must be a BLTextView or a subclass; a plain TextView with the
            // same id fails with ClassCastException on assignment rather than being reported as
            // missing.
            BLTextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceId == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the root cast can still fail if the
            // tree's root is not a ConstraintLayout.
            return new ActivityMineBinding((ConstraintLayout) rootView, cardDoc, cardDownload,
                    cardFeedback, cardModule, cardSetting, ivAvatar, ivClose, tvDeviceId,
                    tvNickname);
        }
        // Only a break leads here, so id is the lookup that returned null; getResourceName gives
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
