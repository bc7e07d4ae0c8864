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
 * Binds the "add module" footer of the module toggle dialog; only its root is used.
 */
public final class ItemDialogModelAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemDialogModelAddBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogModelAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogModelAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.item_dialog_model_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogModelAddBinding bind(@NonNull View rootView) {
    // No child view is bound, so only the root is checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemDialogModelAddBinding((LinearLayout) rootView);
  }
}
