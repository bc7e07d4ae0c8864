/*
 * Binds the activity_select_photo layout to nine typed child views under a FrameLayout root. They
 * are two RecyclerViews, an album MotionLayout, a load frame with a progress bar, two
 * LinearLayouts, a TitleBar and a mask view. Callers either use one of the inflate overloads or
 * pass an existing root to bind, and both paths end in bind. bind resolves every child by id and
 * builds the holder only when all nine exist. A missing child stops binding with a
 * NullPointerException carrying that child's resource name, so no field is ever left null.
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

public final class ActivitySelectPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MotionLayout cslAlbum;

  @NonNull
  public final FrameLayout flLoad;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView listPhotoAlbum;

  @NonNull
  public final LinearLayout llDev;

  @NonNull
  public final LinearLayout llShoot;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final View viewMask;

  private ActivitySelectPhotoBinding(@NonNull FrameLayout rootView, @NonNull MotionLayout cslAlbum,
      @NonNull FrameLayout flLoad, @NonNull RecyclerView list,
      @NonNull RecyclerView listPhotoAlbum, @NonNull LinearLayout llDev,
      @NonNull LinearLayout llShoot, @NonNull ProgressBar pbLoad, @NonNull TitleBar titleBar,
      @NonNull View viewMask) {
    this.rootView = rootView;
    this.cslAlbum = cslAlbum;
    this.flLoad = flLoad;
    this.list = list;
    this.listPhotoAlbum = listPhotoAlbum;
    this.llDev = llDev;
    this.llShoot = llShoot;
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
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root instead of parent, and attaching is
    // done separately, so bind always receives that root. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null. id is updated before each one, so on
    // exit it holds exactly the id that was not found.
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

      // Example: a layout that has csl_album through ll_Dev but no ll_shoot leaves the block here
      // with id equal to R.id.ll_shoot; pb_load, titleBar and view_mask are never searched.
      id = R.id.ll_shoot;
      LinearLayout llShoot = ViewBindings.findChildViewById(rootView, id);
      if (llShoot == null) {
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

      // Reached only when all nine lookups succeeded; the cast requires the root to be a
      // FrameLayout.
      return new ActivitySelectPhotoBinding((FrameLayout) rootView, cslAlbum, flLoad, list,
          listPhotoAlbum, llDev, llShoot, pbLoad, titleBar, viewMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
