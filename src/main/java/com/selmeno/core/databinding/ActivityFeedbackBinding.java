/*
 * Inflates or wraps the feedback layout and exposes its root and three child views as final
 * fields. Both inflate overloads end in bind, which looks each child up by id in a fixed order. It
 * either builds the binding or throws, naming the first id it could not find. ViewBindingUtil
 * reaches the one-argument inflate by reflection.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeno.core.R;

/**
 * Binds the activity_feedback layout: the content and phone inputs and the submit button.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etContext;

  @NonNull
  public final EditText etPhone;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etContext, @NonNull EditText etPhone) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etContext = etContext;
    this.etPhone = etPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run btn_next, et_context, et_phone; if two are missing, the message names only the
      // earlier one.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_context;
      EditText etContext = ViewBindings.findChildViewById(rootView, id);
      if (etContext == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnNext, etContext, etPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
