/*
 * Gives typed access to the dialog_import_module layout: a Button, an EditText, two LinearLayouts
 * and a title TextView under a ConstraintLayout root. Both inflate overloads route the inflated
 * tree into bind. bind finds each view by id and calls the private constructor only when all five
 * are present; otherwise it throws a NullPointerException naming the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeno.core.R;

public final class DialogImportModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etModuleUrl;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llImport;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so each instance comes from bind with all five views non-null.
   */
  private DialogImportModuleBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etModuleUrl, @NonNull LinearLayout llFooter, @NonNull LinearLayout llImport,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etModuleUrl = etModuleUrl;
    this.llFooter = llFooter;
    this.llImport = llImport;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; attaching happens by
    // hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_import_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportModuleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_module_url;
      // The lookup result is cast to EditText on assignment, so a view with this id but of another
      // class throws ClassCastException.
      EditText etModuleUrl = ViewBindings.findChildViewById(rootView, id);
      if (etModuleUrl == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_import;
      LinearLayout llImport = ViewBindings.findChildViewById(rootView, id);
      if (llImport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout.
      return new DialogImportModuleBinding((ConstraintLayout) rootView, btnNext, etModuleUrl,
          llFooter, llImport, tvTitle);
    }
    // For example, if ll_footer and tv_title are both absent, the break at ll_footer leaves id
    // there and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
