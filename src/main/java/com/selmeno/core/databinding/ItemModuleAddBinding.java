/*
 * Inflates the item_module_add layout, or wraps one already inflated, and exposes its LinearLayout
 * root plus eight child views as final fields for a row adapter to fill. Both inflate overloads
 * funnel into bind, which checks the eight ids one by one and builds the binding only when all are
 * found; otherwise it throws with the name of the first missing id. The fields are final and set
 * only by the private constructor, so a binding keeps the same view objects for its whole life.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds one search result row of the add-module list: the module, its author and the add,
 * loading and added states.
 */
public final class ItemModuleAddBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llDownSuccess;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAvatarName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  private ItemModuleAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout llDownSuccess, @NonNull ProgressBar pbLoad, @NonNull TextView tvAdd,
      @NonNull TextView tvAvatarName, @NonNull TextView tvDate, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llDownSuccess = llDownSuccess;
    this.pbLoad = pbLoad;
    this.tvAdd = tvAdd;
    this.tvAvatarName = tvAvatarName;
    this.tvDate = tvDate;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleAddBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from the XML are not applied here; the
    // container that later adds the root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.item_module_add, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow field order and stop at the first miss: if tv_add and tv_date are both
      // absent, only tv_add is reported.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_down_success;
      LinearLayout llDownSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llDownSuccess == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_avatar_name;
      TextView tvAvatarName = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarName == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemModuleAddBinding((LinearLayout) rootView, ivAvatar, llDownSuccess, pbLoad,
          tvAdd, tvAvatarName, tvDate, tvInfo, tvTitle);
    }
    // The id still holds the failed lookup, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and that name, so a missing tv_date yields a message ending in
    // id/tv_date.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
