/*
 * Binds the activity_download_state layout, rooted at a LinearLayout, to typed fields. These are
 * an included back bar wrapped in its own CusBackCommonBinding; delete, home, icon and retry
 * images; a loading bar; a RecyclerView list; and the empty, sub-header and title texts. inflate
 * creates the tree and passes it to bind. bind resolves each view by id in a fixed order and
 * either returns a complete binding or throws, naming the first missing id.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class ActivityDownloadStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CusBackCommonBinding incBackBar;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSubHeader;

  @NonNull
  public final TextView tvTitle;

  private ActivityDownloadStateBinding(@NonNull LinearLayout rootView,
      @NonNull CusBackCommonBinding incBackBar, @NonNull ImageView ivDelete,
      @NonNull ImageView ivHome, @NonNull ImageView ivIcon, @NonNull ImageView ivRetry,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvList, @NonNull TextView tvEmpty,
      @NonNull TextView tvSubHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.incBackBar = incBackBar;
    this.ivDelete = ivDelete;
    this.ivHome = ivHome;
    this.ivIcon = ivIcon;
    this.ivRetry = ivRetry;
    this.pbLoading = pbLoading;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
    this.tvSubHeader = tvSubHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent; bind always runs on the root itself.
    View root = inflater.inflate(R.layout.activity_download_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadStateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first records its id, so a break leaves id holding the view that was not found;
    // for example, if rv_list is absent the exception message ends with the resource name of
    // R.id.rv_list, and the views after it are not searched.
    missingId: {
      // The back bar is found as a plain View and passed to CusBackCommonBinding.bind, so the
      // field exposes the included layout's own views rather than the bare container; this happens
      // before the remaining lookups.
      id = R.id.inc_back_bar;
      View incBackBar = ViewBindings.findChildViewById(rootView, id);
      if (incBackBar == null) {
        break missingId;
      }
      CusBackCommonBinding binding_incBackBar = CusBackCommonBinding.bind(incBackBar);

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_retry;
      ImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_sub_header;
      TextView tvSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeader == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The field receives the nested back-bar binding, not the raw include view, and the root is
      // cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ActivityDownloadStateBinding((LinearLayout) rootView, binding_incBackBar, ivDelete,
          ivHome, ivIcon, ivRetry, pbLoading, rvList, tvEmpty, tvSubHeader, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises a NullPointerException instead of producing a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
