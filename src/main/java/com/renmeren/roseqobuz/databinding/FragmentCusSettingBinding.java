/*
 * Gives typed access to the fragment_cus_setting layout: a RelativeLayout root containing nineteen
 * views, namely three ImageViews, a ProgressBar, six RelativeLayouts and nine TextViews. Both
 * inflate overloads build the tree and pass its root to bind, which resolves the nineteen children
 * in a fixed order. The binding exists only if all are found; the first missing id ends the search
 * and is reported in a NullPointerException. After construction the fields never change, so the
 * same view objects are returned for the life of the binding.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class FragmentCusSettingBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot with the narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDownloadState;

  @NonNull
  public final ImageView ivSyncInfo;

  @NonNull
  public final ImageView ivSyncMode;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlLogin;

  @NonNull
  public final RelativeLayout rlLoginBg;

  @NonNull
  public final RelativeLayout rlQuality;

  @NonNull
  public final RelativeLayout rlSync;

  @NonNull
  public final RelativeLayout rlSyncMode;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final TextView tvDownloadPath;

  @NonNull
  public final TextView tvDownloadPathSelect;

  @NonNull
  public final TextView tvDownloadPathTitle;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvQualityName;

  @NonNull
  public final TextView tvQualityTitle;

  @NonNull
  public final TextView tvSyncTitle;

  /**
   * Private, so instances come only from bind after each of the nineteen lookups has returned a
   * view; the argument order must match the call in bind, since several parameters share a type
   * and a swap would still compile.
   */
  private FragmentCusSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDownloadState, @NonNull ImageView ivSyncInfo,
      @NonNull ImageView ivSyncMode, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlAccount, @NonNull RelativeLayout rlLogin,
      @NonNull RelativeLayout rlLoginBg, @NonNull RelativeLayout rlQuality,
      @NonNull RelativeLayout rlSync, @NonNull RelativeLayout rlSyncMode,
      @NonNull TextView tvAccountName, @NonNull TextView tvAccountTitle,
      @NonNull TextView tvDownloadPath, @NonNull TextView tvDownloadPathSelect,
      @NonNull TextView tvDownloadPathTitle, @NonNull TextView tvLoginTitle,
      @NonNull TextView tvQualityName, @NonNull TextView tvQualityTitle,
      @NonNull TextView tvSyncTitle) {
    this.rootView = rootView;
    this.ivDownloadState = ivDownloadState;
    this.ivSyncInfo = ivSyncInfo;
    this.ivSyncMode = ivSyncMode;
    this.pbLoading = pbLoading;
    this.rlAccount = rlAccount;
    this.rlLogin = rlLogin;
    this.rlLoginBg = rlLoginBg;
    this.rlQuality = rlQuality;
    this.rlSync = rlSync;
    this.rlSyncMode = rlSyncMode;
    this.tvAccountName = tvAccountName;
    this.tvAccountTitle = tvAccountTitle;
    this.tvDownloadPath = tvDownloadPath;
    this.tvDownloadPathSelect = tvDownloadPathSelect;
    this.tvDownloadPathTitle = tvDownloadPathTitle;
    this.tvLoginTitle = tvLoginTitle;
    this.tvQualityName = tvQualityName;
    this.tvQualityTitle = tvQualityTitle;
    this.tvSyncTitle = tvSyncTitle;
  }

  /**
   * Returns the same root object that bind received, not a copy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCusSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCusSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached afterwards only if asked; with attachToParent
    // true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cus_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCusSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The search stops at the first null result, so only one id is reported: if
      // iv_download_state and tv_sync_title are both missing, the message names iv_download_state.
      id = R.id.iv_download_state;
      ImageView ivDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadState == null) {
        break missingId;
      }

      id = R.id.iv_sync_info;
      ImageView ivSyncInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncInfo == null) {
        break missingId;
      }

      id = R.id.iv_sync_mode;
      ImageView ivSyncMode = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncMode == null) {
        break missingId;
      }

      // R.id.pb_loading is the same constant the fragment_about binding uses; findChildViewById
      // searches only below this root, so it returns this layout's progress bar.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_account;
      RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }

      id = R.id.rl_login;
      RelativeLayout rlLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlLogin == null) {
        break missingId;
      }

      id = R.id.rl_login_bg;
      RelativeLayout rlLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginBg == null) {
        break missingId;
      }

      id = R.id.rl_quality;
      RelativeLayout rlQuality = ViewBindings.findChildViewById(rootView, id);
      if (rlQuality == null) {
        break missingId;
      }

      id = R.id.rl_sync;
      RelativeLayout rlSync = ViewBindings.findChildViewById(rootView, id);
      if (rlSync == null) {
        break missingId;
      }

      id = R.id.rl_sync_mode;
      RelativeLayout rlSyncMode = ViewBindings.findChildViewById(rootView, id);
      if (rlSyncMode == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      // findChildViewById casts its result to the declared type, so an id that exists but names a
      // view of another class raises ClassCastException instead of reaching the missing-view path.
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      TextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_download_path;
      TextView tvDownloadPath = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPath == null) {
        break missingId;
      }

      id = R.id.tv_download_path_select;
      TextView tvDownloadPathSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPathSelect == null) {
        break missingId;
      }

      id = R.id.tv_download_path_title;
      TextView tvDownloadPathTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPathTitle == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_quality_name;
      TextView tvQualityName = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityName == null) {
        break missingId;
      }

      id = R.id.tv_quality_title;
      TextView tvQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityTitle == null) {
        break missingId;
      }

      id = R.id.tv_sync_title;
      TextView tvSyncTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncTitle == null) {
        break missingId;
      }

      // Arguments are passed positionally in the constructor's order; the cast requires the layout
      // root to be a RelativeLayout, or ClassCastException is thrown.
      return new FragmentCusSettingBinding((RelativeLayout) rootView, ivDownloadState, ivSyncInfo,
          ivSyncMode, pbLoading, rlAccount, rlLogin, rlLoginBg, rlQuality, rlSync, rlSyncMode,
          tvAccountName, tvAccountTitle, tvDownloadPath, tvDownloadPathSelect, tvDownloadPathTitle,
          tvLoginTitle, tvQualityName, tvQualityTitle, tvSyncTitle);
    }
    // getResourceName yields the full name with package, type and entry, so the message shows
    // which of the nineteen ids was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
