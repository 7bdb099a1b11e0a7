/*
 * Binds the row_header_track_item layout, a LinearLayout root with eighteen required descendants:
 * seven image views, a plain View named line, two LinearLayouts, three RelativeLayouts and five
 * text views. inflate builds the tree, optionally adds it to a parent, and passes it to bind. bind
 * searches for each child in the same order as the constructor parameters and stops at the first
 * absent one. Only when all eighteen are found does it call the private constructor, so every
 * public field of a returned binding refers to a view inside getRoot().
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

public final class RowHeaderTrackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdult;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivHires;

  @NonNull
  public final ImageView ivSample;

  @NonNull
  public final ImageView ivStream;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * Typed as a plain View, so only View methods are available without a cast; its concrete class
   * is whatever the layout declares.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llSubTitle;

  @NonNull
  public final LinearLayout llTrackInfo;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlListItem;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorkHeader;

  private RowHeaderTrackItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdult,
      @NonNull ImageView ivCheck, @NonNull ImageView ivHeader, @NonNull ImageView ivHires,
      @NonNull ImageView ivSample, @NonNull ImageView ivStream, @NonNull ImageView ivThumbnail,
      @NonNull View line, @NonNull LinearLayout llSubTitle, @NonNull LinearLayout llTrackInfo,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlListItem,
      @NonNull RelativeLayout rlMore, @NonNull TextView tvArtist, @NonNull TextView tvHeader,
      @NonNull TextView tvRank, @NonNull TextView tvTitle, @NonNull TextView tvWorkHeader) {
    this.rootView = rootView;
    this.ivAdult = ivAdult;
    this.ivCheck = ivCheck;
    this.ivHeader = ivHeader;
    this.ivHires = ivHires;
    this.ivSample = ivSample;
    this.ivStream = ivStream;
    this.ivThumbnail = ivThumbnail;
    this.line = line;
    this.llSubTitle = llSubTitle;
    this.llTrackInfo = llTrackInfo;
    this.rlHeader = rlHeader;
    this.rlListItem = rlListItem;
    this.rlMore = rlMore;
    this.tvArtist = tvArtist;
    this.tvHeader = tvHeader;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
    this.tvWorkHeader = tvWorkHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHeaderTrackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached row: no parent is given, so the inflater creates no layout
    // params from the root's layout_ attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeaderTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the row root that bind casts to LinearLayout;
    // when attachToParent is true, addView below does the attaching, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_header_track_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHeaderTrackItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // With eighteen sequential lookups, a layout missing both tv_rank and tv_work_header reports
    // only tv_rank, because tv_rank is checked earlier and every search after the first failure is
    // skipped.
    missingId: {
      id = R.id.iv_adult;
      ImageView ivAdult = ViewBindings.findChildViewById(rootView, id);
      if (ivAdult == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_hires;
      ImageView ivHires = ViewBindings.findChildViewById(rootView, id);
      if (ivHires == null) {
        break missingId;
      }

      id = R.id.iv_sample;
      ImageView ivSample = ViewBindings.findChildViewById(rootView, id);
      if (ivSample == null) {
        break missingId;
      }

      id = R.id.iv_stream;
      ImageView ivStream = ViewBindings.findChildViewById(rootView, id);
      if (ivStream == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_sub_title;
      LinearLayout llSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSubTitle == null) {
        break missingId;
      }

      id = R.id.ll_track_info;
      LinearLayout llTrackInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTrackInfo == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_list_item;
      RelativeLayout rlListItem = ViewBindings.findChildViewById(rootView, id);
      if (rlListItem == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_work_header;
      TextView tvWorkHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkHeader == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return non-null; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new RowHeaderTrackItemBinding((LinearLayout) rootView, ivAdult, ivCheck, ivHeader,
          ivHires, ivSample, ivStream, ivThumbnail, line, llSubTitle, llTrackInfo, rlHeader,
          rlListItem, rlMore, tvArtist, tvHeader, tvRank, tvTitle, tvWorkHeader);
    }
    // getResourceName turns the stored int id back into its package:id/entry name, so the message
    // ends in something like id/tv_rank instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
