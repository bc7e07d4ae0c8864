/*
 * Wraps an inflated item_video layout, exposing its LinearLayout root, the iv_cover image and the
 * tv_duration, tv_info and tv_size texts as final fields set once by the private constructor.
 * inflate builds the view tree and hands it to bind, which checks the four children in a fixed
 * order. bind either returns a complete binding or throws NullPointerException for the first child
 * that is absent, so callers never get a binding holding a null view.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeno.core.R;

/**
 * Binds one local video cell: cover with its duration, album name and size.
 */
public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSize;

  private ItemVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvDuration, @NonNull TextView tvInfo, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvDuration = tvDuration;
    this.tvInfo = tvInfo;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from one and the root stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run iv_cover, tv_duration, tv_info, then tv_size. If tv_info is absent, id is
      // R.id.tv_info at the break and tv_size is never searched.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new ItemVideoBinding((LinearLayout) rootView, ivCover, tvDuration, tvInfo, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
