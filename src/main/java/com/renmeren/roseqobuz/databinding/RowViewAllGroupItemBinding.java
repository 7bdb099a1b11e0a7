/*
 * Wraps a row_view_all_group_item row, a LinearLayout holding ivHires and ivThumbnail images, an
 * rlDownload RelativeLayout and artist and title texts, in a binding with final typed fields. Both
 * inflate overloads end in bind, which resolves the five children once, in declaration order, and
 * fails on the first missing one, so callers read the fields later with no lookups or null checks.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class RowViewAllGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHires;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvTitle;

  private RowViewAllGroupItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHires,
      @NonNull ImageView ivThumbnail, @NonNull RelativeLayout rlDownload,
      @NonNull TextView tvArtist, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHires = ivHires;
    this.ivThumbnail = ivThumbnail;
    this.rlDownload = rlDownload;
    this.tvArtist = tvArtist;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowViewAllGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root carries no parent layout params and is left for the caller
    // to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowViewAllGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row root instead of parent; addView then
    // attaches on request, which fails with a null parent.
    View root = inflater.inflate(R.layout.row_view_all_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowViewAllGroupItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // The checks run iv_hires, iv_thumbnail, rl_download, tv_artist, tv_title; e.g. with only
      // tv_artist absent, the first three succeed and the message names tv_artist.
      id = R.id.iv_hires;
      ImageView ivHires = ViewBindings.findChildViewById(rootView, id);
      if (ivHires == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.rl_download;
      RelativeLayout rlDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlDownload == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RowViewAllGroupItemBinding((LinearLayout) rootView, ivHires, ivThumbnail,
          rlDownload, tvArtist, tvTitle);
    }
    // Runs only after a break, so id is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
