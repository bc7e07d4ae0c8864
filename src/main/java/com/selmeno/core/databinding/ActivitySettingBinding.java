/*
 * Gives the settings screen typed access to its LinearLayout root, one button and five SettingBar
 * rows. The binding is built either by inflating the layout or by wrapping an existing view tree.
 * inflate always defers to bind, which looks up the six children by id in a fixed order. bind
 * constructs the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first absent id. Every field is final and set once, so nothing
 * changes after construction.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeno.core.R;
import com.selmeno.widgets.SettingBar;

/**
 * Binds the activity_setting layout: five setting rows and the log-out button.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Private, so the root is reached through getRoot, which narrows the interface's View return
   * type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoginOut;

  @NonNull
  public final SettingBar setAbout;

  @NonNull
  public final SettingBar setCheckForUpdates;

  @NonNull
  public final SettingBar setClear;

  @NonNull
  public final SettingBar setPrivacyAgreement;

  @NonNull
  public final SettingBar setUserAgreement;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoginOut,
      @NonNull SettingBar setAbout, @NonNull SettingBar setCheckForUpdates,
      @NonNull SettingBar setClear, @NonNull SettingBar setPrivacyAgreement,
      @NonNull SettingBar setUserAgreement) {
    this.rootView = rootView;
    this.btnLoginOut = btnLoginOut;
    this.setAbout = setAbout;
    this.setCheckForUpdates = setCheckForUpdates;
    this.setClear = setClear;
    this.setPrivacyAgreement = setPrivacyAgreement;
    this.setUserAgreement = setUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view is created without parent-derived layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Calling with true and a null parent fails here with a NullPointerException, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each id is stored in the shared variable before its lookup, so after a break it still holds
    // the id that failed. For example, if set_clear is absent, btn_loginOut, set_about and
    // set_checkForUpdates were found and set_clear's id is reported.
    missingId: {
      id = R.id.btn_loginOut;
      Button btnLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOut == null) {
        break missingId;
      }

      id = R.id.set_about;
      SettingBar setAbout = ViewBindings.findChildViewById(rootView, id);
      if (setAbout == null) {
        break missingId;
      }

      id = R.id.set_checkForUpdates;
      SettingBar setCheckForUpdates = ViewBindings.findChildViewById(rootView, id);
      if (setCheckForUpdates == null) {
        break missingId;
      }

      id = R.id.set_clear;
      SettingBar setClear = ViewBindings.findChildViewById(rootView, id);
      if (setClear == null) {
        break missingId;
      }

      id = R.id.set_privacyAgreement;
      SettingBar setPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (setPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.set_userAgreement;
      SettingBar setUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (setUserAgreement == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, btnLoginOut, setAbout,
          setCheckForUpdates, setClear, setPrivacyAgreement, setUserAgreement);
    }
    // getResourceName converts the failed int id to its package:type/entry name, making the
    // message readable instead of numeric.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
