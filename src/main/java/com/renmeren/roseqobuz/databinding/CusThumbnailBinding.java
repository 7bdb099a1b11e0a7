/*
 * Binds the cus_thumbnail layout: a RelativeLayout root holding two ImageViews (ivFeedThumb,
 * ivHires), a CusFavoriteView, a loading ProgressBar and a name TextView. inflate builds the view
 * tree and passes it to bind. bind finds the five children, fails on the first one that is absent,
 * and otherwise returns a holder whose final fields and root stay fixed for its lifetime.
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
import com.renmeren.roseqobuz.ui.view.CusFavoriteView;

public final class CusThumbnailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CusFavoriteView cusFavoriteView;

  @NonNull
  public final ImageView ivFeedThumb;

  @NonNull
  public final ImageView ivHires;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvNm;

  private CusThumbnailBinding(@NonNull RelativeLayout rootView,
      @NonNull CusFavoriteView cusFavoriteView, @NonNull ImageView ivFeedThumb,
      @NonNull ImageView ivHires, @NonNull ProgressBar pbLoading, @NonNull TextView tvNm) {
    this.rootView = rootView;
    this.cusFavoriteView = cusFavoriteView;
    this.ivFeedThumb = ivFeedThumb;
    this.ivHires = ivHires;
    this.pbLoading = pbLoading;
    this.tvNm = tvNm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are not applied until something adds it with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cus_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusThumbnailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup's generic return type is taken from this variable, so a view with this id but a
      // different class fails with ClassCastException at this assignment instead of yielding null.
      id = R.id.cus_favorite_view;
      CusFavoriteView cusFavoriteView = ViewBindings.findChildViewById(rootView, id);
      if (cusFavoriteView == null) {
        break missingId;
      }

      id = R.id.iv_feed_thumb;
      ImageView ivFeedThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedThumb == null) {
        break missingId;
      }

      id = R.id.iv_hires;
      ImageView ivHires = ViewBindings.findChildViewById(rootView, id);
      if (ivHires == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_nm;
      TextView tvNm = ViewBindings.findChildViewById(rootView, id);
      if (tvNm == null) {
        break missingId;
      }

      return new CusThumbnailBinding((RelativeLayout) rootView, cusFavoriteView, ivFeedThumb,
          ivHires, pbLoading, tvNm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name of the first absent view. For example, a layout that
    // has cus_favorite_view and iv_feed_thumb but lacks iv_hires reports iv_hires, and the later
    // two views are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
