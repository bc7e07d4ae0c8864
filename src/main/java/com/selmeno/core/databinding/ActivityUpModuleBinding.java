/*
 * Holds typed references to the module upload screen's root and its eight descendants: two
 * buttons, the URL input, three LinearLayout rows, a TextView and a BrowserView. Both inflate
 * overloads create the tree from the layout and pass its root to bind. bind resolves the children
 * by id one after another. It either returns a fully populated binding or throws a
 * NullPointerException carrying the name of the first id that was not found. The object keeps no
 * state beyond these final fields.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeno.base.util.BrowserView;
import com.selmeno.core.R;

/**
 * Binds the activity_up_module layout: the URL import row, the code preview (a BrowserView, or
 * the default text box when loading fails) and the submit row.
 */
public final class ActivityUpModuleBinding implements ViewBinding {
  /**
   * Returned by getRoot; the caller attaches this view, not the children, to its window or
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etModuleUrl;

  @NonNull
  public final LinearLayout llDef;

  @NonNull
  public final LinearLayout llImport;

  @NonNull
  public final LinearLayout llRun;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final BrowserView webCode;

  /**
   * Private, so every instance comes from bind, where each argument has already been checked for
   * null.
   */
  private ActivityUpModuleBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnSubmit, @NonNull EditText etModuleUrl, @NonNull LinearLayout llDef,
      @NonNull LinearLayout llImport, @NonNull LinearLayout llRun, @NonNull TextView tvCode,
      @NonNull BrowserView webCode) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSubmit = btnSubmit;
    this.etModuleUrl = etModuleUrl;
    this.llDef = llDef;
    this.llImport = llImport;
    this.llRun = llRun;
    this.tvCode = tvCode;
    this.webCode = webCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without layout params from a
    // parent and returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.activity_up_module, parent, false);
    // A true flag needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpModuleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path instead of
    // repeating the throw eight times. webCode is checked last, so it is reported only if the
    // seven views before it were found.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_module_url;
      EditText etModuleUrl = ViewBindings.findChildViewById(rootView, id);
      if (etModuleUrl == null) {
        break missingId;
      }

      id = R.id.ll_def;
      LinearLayout llDef = ViewBindings.findChildViewById(rootView, id);
      if (llDef == null) {
        break missingId;
      }

      id = R.id.ll_import;
      LinearLayout llImport = ViewBindings.findChildViewById(rootView, id);
      if (llImport == null) {
        break missingId;
      }

      id = R.id.ll_run;
      LinearLayout llRun = ViewBindings.findChildViewById(rootView, id);
      if (llRun == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.webCode;
      BrowserView webCode = ViewBindings.findChildViewById(rootView, id);
      if (webCode == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityUpModuleBinding((LinearLayout) rootView, btnNext, btnSubmit, etModuleUrl,
          llDef, llImport, llRun, tvCode, webCode);
    }
    // getResourceName maps the int id to its package:type/entry name, so a missing ll_run yields a
    // message ending in id/ll_run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
