/*
 * Binds the row_group_item layout: a LinearLayout root holding two image views, the RelativeLayout
 * rlDownload and two text views. Either inflate overload produces the tree and delegates to bind.
 * bind looks up all five children by id and builds the binding through the private constructor
 * only after every lookup succeeds. A missing child stops bind at that point with a
 * NullPointerException carrying the resource name of the absent id, so a partly built binding
 * never escapes.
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

public final class RowGroupItemBinding implements ViewBinding {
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

  private RowGroupItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHires,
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
  public static RowGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root; a non-null parent
    // still lets the inflater build layout params from the root's layout_ attributes, and adding
    // happens below only when asked.
    View root = inflater.inflate(R.layout.row_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The five lookups run in the order iv_hires, iv_thumbnail, rl_download, tv_artist, tv_title.
    // If rl_download were the first absent view, id equals R.id.rl_download when the block exits
    // and the last two are never searched.
    missingId: {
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

      return new RowGroupItemBinding((LinearLayout) rootView, ivHires, ivThumbnail, rlDownload,
          tvArtist, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
