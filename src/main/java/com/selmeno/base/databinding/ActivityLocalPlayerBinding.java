/*
 * Wraps the activity_local_player layout, a FrameLayout root with no child views held here, so the
 * binding exposes only that root. The inflate overloads inflate the layout, attach it to parent if
 * asked, and pass its root to bind.
 */
package com.selmeno.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmeno.base.R;

public final class ActivityLocalPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityLocalPlayerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_local_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalPlayerBinding bind(@NonNull View rootView) {
    // A null view is rejected by name before the cast. Any root that is not a FrameLayout fails
    // with ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityLocalPlayerBinding((FrameLayout) rootView);
  }
}
