/*
 * Inflates the item_dialog_model layout, or wraps one already inflated, and exposes its
 * FrameLayout root plus five child views as final fields. Both inflate overloads end in bind,
 * which looks each child up by id and either builds the binding or throws with the name of the
 * first id it could not find. The private constructor is reached only from bind after every lookup
 * has succeeded, so a binding never holds a null view.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeno.core.R;

/**
 * Binds one row of the module toggle dialog.
 */
public final class ItemDialogModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final ProgressBar load;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  private ItemDialogModelBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llBg, @NonNull ProgressBar load, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llBg = llBg;
    this.load = load;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogModelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from its XML, so whichever container
    // later adds it supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.item_dialog_model, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogModelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_icon;
      // Views are checked in this order and the first absent one ends the search, so with both
      // ll_bg and load missing the message names ll_bg.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.load;
      ProgressBar load = ViewBindings.findChildViewById(rootView, id);
      if (load == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemDialogModelBinding((FrameLayout) rootView, ivIcon, llBg, load, tvInfo,
          tvTitle);
    }
    // getResourceName gives the id in its full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
