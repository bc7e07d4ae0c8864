/*
 * Gives typed access to the views of the activity_user_data layout: two avatar ImageViews, five
 * SettingBar rows and a TitleBar under a LinearLayout root. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up each required child by id and only then calls the
 * private constructor, so an instance exists only when all eight views were found. A missing view
 * ends bind with a NullPointerException naming the first absent id, so no partly filled binding is
 * ever returned.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.selmeno.core.R;
import com.selmeno.widgets.SettingBar;

public final class ActivityUserDataBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarEdit;

  @NonNull
  public final SettingBar setEmail;

  @NonNull
  public final SettingBar setNickname;

  @NonNull
  public final SettingBar setPassword;

  @NonNull
  public final SettingBar setPhone;

  @NonNull
  public final SettingBar setWx;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private so that bind is its only caller; every argument comes from a lookup that passed its
   * null check, which is what the NonNull marks on the public fields rely on.
   */
  private ActivityUserDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarEdit, @NonNull SettingBar setEmail,
      @NonNull SettingBar setNickname, @NonNull SettingBar setPassword,
      @NonNull SettingBar setPhone, @NonNull SettingBar setWx, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarEdit = ivAvatarEdit;
    this.setEmail = setEmail;
    this.setNickname = setNickname;
    this.setPassword = setPassword;
    this.setPhone = setPhone;
    this.setWx = setWx;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params and nothing is attached, so the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout params;
    // attaching happens by hand below, and attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.activity_user_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both iv_avatar and titleBar are absent, only iv_avatar
      // is reported.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_edit;
      ImageView ivAvatarEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarEdit == null) {
        break missingId;
      }

      id = R.id.set_email;
      SettingBar setEmail = ViewBindings.findChildViewById(rootView, id);
      if (setEmail == null) {
        break missingId;
      }

      id = R.id.set_nickname;
      SettingBar setNickname = ViewBindings.findChildViewById(rootView, id);
      if (setNickname == null) {
        break missingId;
      }

      id = R.id.set_password;
      SettingBar setPassword = ViewBindings.findChildViewById(rootView, id);
      if (setPassword == null) {
        break missingId;
      }

      id = R.id.set_phone;
      SettingBar setPhone = ViewBindings.findChildViewById(rootView, id);
      if (setPhone == null) {
        break missingId;
      }

      id = R.id.set_wx;
      SettingBar setWx = ViewBindings.findChildViewById(rootView, id);
      if (setWx == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException even after every lookup succeeded.
      return new ActivityUserDataBinding((LinearLayout) rootView, ivAvatar, ivAvatarEdit, setEmail,
          setNickname, setPassword, setPhone, setWx, titleBar);
    }
    // Reached only by a break: id still holds the failed lookup, e.g. R.id.set_email, and
    // getResourceName renders it in the package:id/set_email form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
