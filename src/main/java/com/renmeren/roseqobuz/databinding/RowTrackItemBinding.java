/*
 * Gives typed access to the views of a row_track_item row: a RelativeLayout root holding several
 * image views, title, artist, rank and work-header texts, two LinearLayout groups, an rlMore
 * RelativeLayout and a divider line. The inflate overloads inflate the layout and hand it to bind,
 * which resolves each required child in a fixed order and builds the immutable holder in one
 * constructor call. A row missing any child fails in bind with the first missing id named, so
 * renaming an id in the layout means keeping these lookups in step.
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

public final class RowTrackItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdult;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivHires;

  @NonNull
  public final ImageView ivSample;

  @NonNull
  public final ImageView ivStream;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llSubTitle;

  @NonNull
  public final LinearLayout llTrackInfo;

  /**
   * Same object as the root: bind assigns it from the cast root rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout rlListItem;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorkHeader;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private RowTrackItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdult,
      @NonNull ImageView ivCheck, @NonNull ImageView ivHires, @NonNull ImageView ivSample,
      @NonNull ImageView ivStream, @NonNull ImageView ivThumbnail, @NonNull View line,
      @NonNull LinearLayout llSubTitle, @NonNull LinearLayout llTrackInfo,
      @NonNull RelativeLayout rlListItem, @NonNull RelativeLayout rlMore,
      @NonNull TextView tvArtist, @NonNull TextView tvRank, @NonNull TextView tvTitle,
      @NonNull TextView tvWorkHeader) {
    this.rootView = rootView;
    this.ivAdult = ivAdult;
    this.ivCheck = ivCheck;
    this.ivHires = ivHires;
    this.ivSample = ivSample;
    this.ivStream = ivStream;
    this.ivThumbnail = ivThumbnail;
    this.line = line;
    this.llSubTitle = llSubTitle;
    this.llTrackInfo = llTrackInfo;
    this.rlListItem = rlListItem;
    this.rlMore = rlMore;
    this.tvArtist = tvArtist;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
    this.tvWorkHeader = tvWorkHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTrackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the row root; attachment, if requested, follows
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_track_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTrackItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    // Lookups run from iv_adult to tv_work_header and stop at the first miss; e.g. with iv_hires
    // and tv_rank both absent, id holds iv_hires at the break and tv_rank is never searched.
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

      // The root itself serves as rlListItem, so no id lookup is done for it; a root that is not a
      // RelativeLayout throws ClassCastException here, after the first nine lookups have
      // succeeded.
      RelativeLayout rlListItem = (RelativeLayout) rootView;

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

      // Argument order must match the constructor's parameter order; several arguments share a
      // type, so a swap would still compile and bind the wrong views.
      return new RowTrackItemBinding((RelativeLayout) rootView, ivAdult, ivCheck, ivHires,
          ivSample, ivStream, ivThumbnail, line, llSubTitle, llTrackInfo, rlListItem, rlMore,
          tvArtist, tvRank, tvTitle, tvWorkHeader);
    }
    // id still holds the missing view's id, which is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
