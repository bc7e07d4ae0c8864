/*
 * Ties the short video player layout to typed fields, one for each view with an id. The
 * two-argument inflate inflates player_short_video_view without attaching it, adds it to parent
 * only when asked, then hands the root to bind. The one-argument form passes no parent. bind looks
 * up every child by id in a fixed order and throws on the first one missing, naming its id.
 * Otherwise it builds the binding through the private constructor, so every field is set once and
 * is never null. ShortVideoView calls bind directly on the layout the player inflated.
 */
package com.selmeno.gsy.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeno.gsy.player.R;
import com.selmeno.widgets.RatioFrameLayout;

/**
 * Binding for the short video player layout with a FrameLayout root: the video container
 * surfaceContainer, the cover flCover with ivVideoCover, the top row (ivBack, title), the author
 * row llAuthorInfo (ivAuthorAvatar, tvAvatarName), the tag row llTag and the control row (start,
 * current, progress, tiktokBar, total).
 */
public final class PlayerShortVideoViewBinding implements ViewBinding {
    /**
     * The view given to bind is cast only after all fourteen lookups succeed, so a root that is
     * not a FrameLayout fails with a ClassCastException, not the missing-view error.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView current;

    @NonNull
    public final RatioFrameLayout flCover;

    @NonNull
    public final ImageView ivAuthorAvatar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivVideoCover;

    @NonNull
    public final LinearLayout llAuthorInfo;

    @NonNull
    public final LinearLayout llTag;

    @NonNull
    public final SeekBar progress;

    @NonNull
    public final ImageView start;

    /**
     * This is a RatioFrameLayout, so once setSizeRatio gets two positive sides its height follows
     * its width: 1080 px wide at 16:9 gives 1080 * 9 / 16 = 607 px.
     */
    @NonNull
    public final RatioFrameLayout surfaceContainer;

    /**
     * When ShortVideoView is built for full screen, it hides this bar and shows progress in its
     * place.
     */
    @NonNull
    public final ProgressBar tiktokBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView total;

    @NonNull
    public final TextView tvAvatarName;

    /**
     * Private: bind is the only caller, and it passes only views it has already checked for null.
     */
    private PlayerShortVideoViewBinding(@NonNull FrameLayout rootView,
            @NonNull TextView current,
            @NonNull RatioFrameLayout flCover,
            @NonNull ImageView ivAuthorAvatar,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivVideoCover,
            @NonNull LinearLayout llAuthorInfo,
            @NonNull LinearLayout llTag,
            @NonNull SeekBar progress,
            @NonNull ImageView start,
            @NonNull RatioFrameLayout surfaceContainer,
            @NonNull ProgressBar tiktokBar,
            @NonNull TextView title,
            @NonNull TextView total,
            @NonNull TextView tvAvatarName) {
        this.rootView = rootView;
        this.current = current;
        this.flCover = flCover;
        this.ivAuthorAvatar = ivAuthorAvatar;
        this.ivBack = ivBack;
        this.ivVideoCover = ivVideoCover;
        this.llAuthorInfo = llAuthorInfo;
        this.llTag = llTag;
        this.progress = progress;
        this.start = start;
        this.surfaceContainer = surfaceContainer;
        this.tiktokBar = tiktokBar;
        this.title = title;
        this.total = total;
        this.tvAvatarName = tvAvatarName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerShortVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params for, so the root's
        // layout_ attributes are dropped and the caller's container decides the size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerShortVideoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. A non-null parent only supplies layout params.
        View root = inflater.inflate(R.layout.player_short_video_view, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            // The root is added only after inflation, so it already carries the params the parent
            // generated from its layout_ attributes.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first view missing, in the order below, is the one reported. rootView itself must be a
     * FrameLayout.
     */
    @NonNull
    public static PlayerShortVideoViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // The lookups run in alphabetical order of id, so with both fl_cover and title
            // missing, fl_cover is the one reported.
            id = R.id.current;
            // findChildViewById searches the views below rootView, not rootView itself, so the
            // root's own id never matches here.
            TextView current = ViewBindings.findChildViewById(rootView, id);
            if (current == null) {
                break missingId;
            }

            id = R.id.fl_cover;
            RatioFrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
            if (flCover == null) {
                break missingId;
            }

            id = R.id.iv_author_avatar;
            ImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAuthorAvatar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_video_cover;
            ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCover == null) {
                break missingId;
            }

            id = R.id.ll_author_info;
            LinearLayout llAuthorInfo = ViewBindings.findChildViewById(rootView, id);
            if (llAuthorInfo == null) {
                break missingId;
            }

            id = R.id.ll_tag;
            LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
            if (llTag == null) {
                break missingId;
            }

            id = R.id.progress;
            SeekBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.start;
            ImageView start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            id = R.id.surface_container;
            RatioFrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
            if (surfaceContainer == null) {
                break missingId;
            }

            id = R.id.tiktok_bar;
            ProgressBar tiktokBar = ViewBindings.findChildViewById(rootView, id);
            if (tiktokBar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }

            id = R.id.tv_avatar_name;
            TextView tvAvatarName = ViewBindings.findChildViewById(rootView, id);
            if (tvAvatarName == null) {
                break missingId;
            }

            return new PlayerShortVideoViewBinding((FrameLayout) rootView, current, flCover,
                    ivAuthorAvatar, ivBack, ivVideoCover, llAuthorInfo, llTag, progress, start,
                    surfaceContainer, tiktokBar, title, total, tvAvatarName);
        }
        // getResourceName returns the package:type/entry form, so a missing ll_tag is reported
        // with a name ending in id/ll_tag.
        String missingId = rootView.getResources().getResourceName(id);
        // This is raised as a NullPointerException although nothing was dereferenced, so any
        // caller that catches it must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
