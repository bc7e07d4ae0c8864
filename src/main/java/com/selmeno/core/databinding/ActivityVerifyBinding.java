/*
 * Gives typed access to the activity_verify layout, whose root is a HintLayout that also serves as
 * the hint field. The other eight views, from btn_next to tv_reset, are found by id below it. Both
 * inflate overloads route through bind, which builds an instance only when every lookup succeeds
 * and otherwise throws a NullPointerException naming the first absent id.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.selmeno.core.R;
import com.selmeno.widgets.HintLayout;

public final class ActivityVerifyBinding implements ViewBinding {
  @NonNull
  private final HintLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Same object as rootView, taken from the root itself rather than by id.
   */
  @NonNull
  public final HintLayout hint;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar pbLoad;

  /**
   * A ConstraintLayout found by the id root inside the tree; it is not the tree's root, which is
   * rootView and is returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvReset;

  private ActivityVerifyBinding(@NonNull HintLayout rootView, @NonNull Button btnNext,
      @NonNull HintLayout hint, @NonNull ImageView ivIcon, @NonNull ProgressBar pbLoad,
      @NonNull ConstraintLayout root, @NonNull TitleBar titleBar, @NonNull TextView tvEmail,
      @NonNull TextView tvInfo, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.hint = hint;
    this.ivIcon = ivIcon;
    this.pbLoad = pbLoad;
    this.root = root;
    this.titleBar = titleBar;
    this.tvEmail = tvEmail;
    this.tvInfo = tvInfo;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public HintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params; with attachToParent true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so id still holds R.id.btn_next, and a root
      // that is not a HintLayout throws ClassCastException instead of the missing-view error.
      HintLayout hint = (HintLayout) rootView;

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // hint and the first argument are the same cast of rootView, so getRoot() == hint holds for
      // every built instance.
      return new ActivityVerifyBinding((HintLayout) rootView, btnNext, hint, ivIcon, pbLoad, root,
          titleBar, tvEmail, tvInfo, tvReset);
    }
    // Only a failed lookup gets here; e.g. when tv_reset alone is absent, id is R.id.tv_reset and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
