/*
 * Binds the activity_local_video layout to nine typed child views under a FrameLayout root. They
 * are an album MotionLayout, two RecyclerViews, a load frame with a progress bar, a HintLayout, a
 * LinearLayout, a TitleBar and a mask view. inflate builds the view tree and hands its root to
 * bind. bind looks up each child by id in a fixed order and either returns a fully populated
 * holder or throws naming the first id it could not find. Every field is final and set to a found
 * view, so callers need no null checks.
 */
package com.selmeno.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.selmeno.base.R;
import com.selmeno.widgets.HintLayout;

public final class ActivityLocalVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MotionLayout cslAlbum;

  @NonNull
  public final FrameLayout flLoad;

  @NonNull
  public final HintLayout hint;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView listPhotoAlbum;

  @NonNull
  public final LinearLayout llDev;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final View viewMask;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private ActivityLocalVideoBinding(@NonNull FrameLayout rootView, @NonNull MotionLayout cslAlbum,
      @NonNull FrameLayout flLoad, @NonNull HintLayout hint, @NonNull RecyclerView list,
      @NonNull RecyclerView listPhotoAlbum, @NonNull LinearLayout llDev,
      @NonNull ProgressBar pbLoad, @NonNull TitleBar titleBar, @NonNull View viewMask) {
    this.rootView = rootView;
    this.cslAlbum = cslAlbum;
    this.flLoad = flLoad;
    this.hint = hint;
    this.list = list;
    this.listPhotoAlbum = listPhotoAlbum;
    this.llDev = llDev;
    this.pbLoad = pbLoad;
    this.titleBar = titleBar;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own top view, which bind needs, while
    // parent still supplies layout params. If attachToParent is true and parent is null, addView
    // throws.
    View root = inflater.inflate(R.layout.activity_local_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so when the block is left early id still names the
    // missing view and the later lookups are skipped.
    missingId: {
      id = R.id.csl_album;
      MotionLayout cslAlbum = ViewBindings.findChildViewById(rootView, id);
      if (cslAlbum == null) {
        break missingId;
      }

      id = R.id.fl_load;
      FrameLayout flLoad = ViewBindings.findChildViewById(rootView, id);
      if (flLoad == null) {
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

      id = R.id.list_photoAlbum;
      RecyclerView listPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (listPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.ll_Dev;
      LinearLayout llDev = ViewBindings.findChildViewById(rootView, id);
      if (llDev == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLocalVideoBinding((FrameLayout) rootView, cslAlbum, flLoad, hint, list,
          listPhotoAlbum, llDev, pbLoad, titleBar, viewMask);
    }
    // Example: if csl_album is found but fl_load is not, id holds R.id.fl_load and the message
    // ends with its resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
