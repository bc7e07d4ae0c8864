/*
 * Gives typed access to the nineteen views of the activity_user_work layout under a
 * CoordinatorLayout root, among them a RecyclerView, a SmartRefreshLayout, an XBanner, a
 * HintLayout and two TitleBars. Both inflate overloads create the tree and route it into bind.
 * bind resolves every view by id in a fixed order and calls the private constructor only once all
 * nineteen are found. The first absent id aborts the lookups and is reported through a
 * NullPointerException, so callers get either a fully populated binding or an exception.
 */
package com.selmeno.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.noober.background.view.BLLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import com.selmeno.core.R;
import com.selmeno.widgets.HintLayout;
import com.selmeno.widgets.RatioFrameLayout;

public final class ActivityUserWorkBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RatioFrameLayout cosHeader;

  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final HintLayout hintBox;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivUserAvatar;

  /**
   * A separate view from ivUserAvatar with its own id; the binding links neither their content nor
   * their visibility, and the same holds for titleBarAfter and tvUserNameAfter.
   */
  @NonNull
  public final ImageView ivUserAvatarAfter;

  /**
   * Only located here; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llContext;

  @NonNull
  public final BLLinearLayout llSort;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TitleBar titleBarAfter;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNameAfter;

  @NonNull
  public final XBanner xBanner;

  /**
   * Private, with bind as its sole caller, so all nineteen fields are assigned exactly once from
   * non-null lookups.
   */
  private ActivityUserWorkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RatioFrameLayout cosHeader, @NonNull FrameLayout flHeader,
      @NonNull HintLayout hintBox, @NonNull ImageView ivCover, @NonNull ImageView ivSort,
      @NonNull ImageView ivUserAvatar, @NonNull ImageView ivUserAvatarAfter,
      @NonNull RecyclerView list, @NonNull LinearLayout llContext, @NonNull BLLinearLayout llSort,
      @NonNull SmartRefreshLayout refresh, @NonNull TitleBar titleBar,
      @NonNull TitleBar titleBarAfter, @NonNull TextView tvInfo, @NonNull TextView tvSort,
      @NonNull TextView tvTitle, @NonNull TextView tvUserName, @NonNull TextView tvUserNameAfter,
      @NonNull XBanner xBanner) {
    this.rootView = rootView;
    this.cosHeader = cosHeader;
    this.flHeader = flHeader;
    this.hintBox = hintBox;
    this.ivCover = ivCover;
    this.ivSort = ivSort;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserAvatarAfter = ivUserAvatarAfter;
    this.list = list;
    this.llContext = llContext;
    this.llSort = llSort;
    this.refresh = refresh;
    this.titleBar = titleBar;
    this.titleBarAfter = titleBarAfter;
    this.tvInfo = tvInfo;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.tvUserNameAfter = tvUserNameAfter;
    this.xBanner = xBanner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container layout params apply, so the caller must
    // place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the root by hand when asked; attachToParent true
    // needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.activity_user_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserWorkBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // cos_header is checked first, so it is the id reported when several or all of the views are
      // absent.
      id = R.id.cos_header;
      // The generic lookup result is cast to the declared type on assignment, so a view that has
      // this id but is not a RatioFrameLayout throws ClassCastException rather than the
      // missing-view error.
      RatioFrameLayout cosHeader = ViewBindings.findChildViewById(rootView, id);
      if (cosHeader == null) {
        break missingId;
      }

      id = R.id.fl_header;
      FrameLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.hintBox;
      HintLayout hintBox = ViewBindings.findChildViewById(rootView, id);
      if (hintBox == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.iv_userAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_userAvatarAfter;
      ImageView ivUserAvatarAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatarAfter == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_context;
      LinearLayout llContext = ViewBindings.findChildViewById(rootView, id);
      if (llContext == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      BLLinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleBarAfter;
      TitleBar titleBarAfter = ViewBindings.findChildViewById(rootView, id);
      if (titleBarAfter == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_userNameAfter;
      TextView tvUserNameAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameAfter == null) {
        break missingId;
      }

      // Last of nineteen lookups: when only xBanner is absent, the eighteen views found before it
      // are dropped and the message names xBanner.
      id = R.id.xBanner;
      XBanner xBanner = ViewBindings.findChildViewById(rootView, id);
      if (xBanner == null) {
        break missingId;
      }

      // Casting the root to CoordinatorLayout assumes the layout's top element has that class;
      // nothing checks it beforehand.
      return new ActivityUserWorkBinding((CoordinatorLayout) rootView, cosHeader, flHeader, hintBox,
          ivCover, ivSort, ivUserAvatar, ivUserAvatarAfter, list, llContext, llSort, refresh,
          titleBar, titleBarAfter, tvInfo, tvSort, tvTitle, tvUserName, tvUserNameAfter, xBanner);
    }
    // id still names the lookup that broke out, and getResourceName gives its package:id/name
    // form, e.g. ending in id/xBanner.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, so callers never see a binding
    // with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
