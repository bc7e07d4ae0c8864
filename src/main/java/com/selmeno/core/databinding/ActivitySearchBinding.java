/*
 * Wraps the search screen's inflated view tree in one object holding typed references to its
 * LinearLayout root and six descendants, so callers use fields instead of repeated lookups. Both
 * inflate overloads build the tree from the layout and pass its root to bind. bind resolves each
 * child by id in a fixed order. It either builds the binding or throws a NullPointerException
 * naming the first id it could not find. The instance holds no other state, and each field is
 * assigned once in the constructor.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmeno.core.R;
import com.selmeno.widgets.HintLayout;

/**
 * Binds the activity_search layout: the search row (input, clear icon, search action) and the
 * result list inside its refresh layout, wrapped by the hint.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as the LinearLayout type that the cast
   * in bind requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final HintLayout hint;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView tvSearchAction;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull HintLayout hint, @NonNull ImageView ivClose, @NonNull RecyclerView list,
      @NonNull SmartRefreshLayout refresh, @NonNull TextView tvSearchAction) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.hint = hint;
    this.ivClose = ivClose;
    this.list = list;
    this.refresh = refresh;
    this.tvSearchAction = tvSearchAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with false, so the root gets no layout params from a container and
    // comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException; the
    // one-argument overload never gets here with true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this order, so when several views are absent only the first is reported:
    // et_input before hint, hint before iv_close, and so on.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.hint;
      HintLayout hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tv_search_action;
      TextView tvSearchAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchAction == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, etInput, hint, ivClose, list,
          refresh, tvSearchAction);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name, so a missing list yields a message ending in id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
