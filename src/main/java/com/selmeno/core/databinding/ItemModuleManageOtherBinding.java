/*
 * Inflates the item_module_manage_other layout, or wraps one already inflated, and exposes its
 * LinearLayout root with one ImageView and five TextViews as final fields. Both inflate overloads
 * end in bind, which finds each child by id in a fixed order and builds the binding only when all
 * six exist; otherwise it throws with the name of the first missing id. The private constructor is
 * called only from bind, so every field it sets is non-null.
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
 * Binds one custom module card of the module management list: module, share id, version or
 * state, and author.
 */
public final class ItemModuleManageOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVersion;

  private ItemModuleManageOtherBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvId, @NonNull TextView tvInfo, @NonNull TextView tvTitle,
      @NonNull TextView tvUserName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvId = tvId;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleManageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's XML layout params are left for the
    // container that eventually adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleManageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.item_module_manage_other, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent; with a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleManageOtherBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of checks decides what is reported: a layout lacking both tv_userName and
      // tv_version fails on tv_userName, the earlier one.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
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

      // The id is read as tv_userName, with a capital N, so the layout must declare it with
      // exactly that spelling.
      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemModuleManageOtherBinding((LinearLayout) rootView, ivAvatar, tvId, tvInfo,
          tvTitle, tvUserName, tvVersion);
    }
    // getResourceName maps the stored id to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
