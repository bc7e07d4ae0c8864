/*
 * Binds the widget_hint layout, whose root is a LinearLayout, to typed references to its retry
 * button, loading frame, progress bar, icon and text views. Both inflate methods end in bind, and
 * callers can also pass an existing view straight to bind. bind resolves every view once and
 * throws if any is absent, so a returned binding always holds five non-null views.
 */
package com.selmeno.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeno.widgets.R;

public final class WidgetHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final FrameLayout flLoad;

  @NonNull
  public final ProgressBar hintLoad;

  @NonNull
  public final ImageView ivHintIcon;

  @NonNull
  public final TextView tvHintText;

  private WidgetHintBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull FrameLayout flLoad, @NonNull ProgressBar hintLoad, @NonNull ImageView ivHintIcon,
      @NonNull TextView tvHintText) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.flLoad = flLoad;
    this.hintLoad = hintLoad;
    this.ivHintIcon = ivHintIcon;
    this.tvHintText = tvHintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, but parent is still passed so the root's layout
    // params come from it; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.widget_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHintBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so after a break id names the first missing view,
    // checked in the order button, frame, progress bar, icon, text.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.fl_load;
      FrameLayout flLoad = ViewBindings.findChildViewById(rootView, id);
      if (flLoad == null) {
        break missingId;
      }

      id = R.id.hint_load;
      ProgressBar hintLoad = ViewBindings.findChildViewById(rootView, id);
      if (hintLoad == null) {
        break missingId;
      }

      id = R.id.iv_hint_icon;
      ImageView ivHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHintIcon == null) {
        break missingId;
      }

      id = R.id.tv_hint_text;
      TextView tvHintText = ViewBindings.findChildViewById(rootView, id);
      if (tvHintText == null) {
        break missingId;
      }

      // The root is cast here, so a root view that is not a LinearLayout fails with
      // ClassCastException.
      return new WidgetHintBinding((LinearLayout) rootView, btnRetry, flLoad, hintLoad, ivHintIcon,
          tvHintText);
    }
    // Reached only when a lookup returned null; the resource name of that ID goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
