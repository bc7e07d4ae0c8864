package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmeno.core.R;

/**
 * Binds the module sync row; only its root is used.
 */
public final class ItemModuleSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemModuleSyncBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.item_module_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleSyncBinding bind(@NonNull View rootView) {
    // No child view is bound, so only the root is checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemModuleSyncBinding((LinearLayout) rootView);
  }
}
