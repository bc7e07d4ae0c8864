/*
 * Gives the profile screen typed access to its LinearLayout root and eleven descendants: two
 * cards, a ConstraintLayout header, four LinearLayout rows, two images and two text views. Both
 * inflate overloads build the tree from the layout and delegate to bind, the single place where
 * views are resolved. bind searches for each id in turn, stops at the first one that is absent and
 * reports its resource name in a NullPointerException. Only when all eleven are found does it
 * construct the binding. Every reference is final afterwards, so a binding never holds a null or
 * replaced child.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmeno.core.R;

/**
 * Binds the fragment_mine layout: the user header, the module and download cards and the entry
 * rows.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; getRoot returns it with that narrower
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardDownload;

  @NonNull
  public final CardView cardModule;

  @NonNull
  public final ConstraintLayout cosHeader;

  @NonNull
  public final LinearLayout itemFeedback;

  @NonNull
  public final LinearLayout itemHelp;

  @NonNull
  public final LinearLayout itemModule;

  @NonNull
  public final LinearLayout itemSetting;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  /**
   * Reachable only from bind, which has already rejected every null, so no check is repeated here.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull CardView cardDownload,
      @NonNull CardView cardModule, @NonNull ConstraintLayout cosHeader,
      @NonNull LinearLayout itemFeedback, @NonNull LinearLayout itemHelp,
      @NonNull LinearLayout itemModule, @NonNull LinearLayout itemSetting,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivSetting, @NonNull TextView tvId,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardDownload = cardDownload;
    this.cardModule = cardModule;
    this.cosHeader = cosHeader;
    this.itemFeedback = itemFeedback;
    this.itemHelp = itemHelp;
    this.itemModule = itemModule;
    this.itemSetting = itemSetting;
    this.ivAvatar = ivAvatar;
    this.ivSetting = ivSetting;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree with no parent, so no parent layout params are applied and the caller
    // must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Adding here rather than through inflate's attach flag keeps the inflated view as the root
    // passed to bind. LayoutInflater would return the parent instead. With true, parent must not
    // be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order matters only for reporting: card_download is searched first and tv_name last, so with
    // both absent the message names card_download.
    missingId: {
      id = R.id.card_download;
      CardView cardDownload = ViewBindings.findChildViewById(rootView, id);
      if (cardDownload == null) {
        break missingId;
      }

      id = R.id.card_module;
      CardView cardModule = ViewBindings.findChildViewById(rootView, id);
      if (cardModule == null) {
        break missingId;
      }

      id = R.id.cos_header;
      ConstraintLayout cosHeader = ViewBindings.findChildViewById(rootView, id);
      if (cosHeader == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      LinearLayout itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_help;
      LinearLayout itemHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemHelp == null) {
        break missingId;
      }

      id = R.id.item_module;
      LinearLayout itemModule = ViewBindings.findChildViewById(rootView, id);
      if (itemModule == null) {
        break missingId;
      }

      id = R.id.item_setting;
      LinearLayout itemSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemSetting == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, cardDownload, cardModule, cosHeader,
          itemFeedback, itemHelp, itemModule, itemSetting, ivAvatar, ivSetting, tvId, tvName);
    }
    // Reached only via break. id then holds the failed lookup's int id, which getResourceName
    // turns into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view is signalled by a NullPointerException rather than a
    // dedicated type, so callers catching by type must catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
