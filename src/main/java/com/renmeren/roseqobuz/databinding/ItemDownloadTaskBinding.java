/*
 * Binds the item_download_task layout's five TextViews to typed, final fields. Callers inflate a
 * new tree or bind an existing root. Both routes reach bind, which finds each TextView by ID in a
 * fixed order and constructs the binding only once all five are present, so none of its fields is
 * ever null.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class ItemDownloadTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvRelease;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTrack;

  /**
   * Private so that only bind, after checking every view, creates instances.
   */
  private ItemDownloadTaskBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvArtist,
      @NonNull TextView tvRelease, @NonNull TextView tvSize, @NonNull TextView tvState,
      @NonNull TextView tvTrack) {
    this.rootView = rootView;
    this.tvArtist = tvArtist;
    this.tvRelease = tvRelease;
    this.tvSize = tvSize;
    this.tvState = tvState;
    this.tvTrack = tvTrack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters during inflation. Attaching happens through
    // addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_download_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadTaskBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so after any break it still holds the ID that returned
    // null. Example: if tv_size is missing, tv_state and tv_track are never searched.
    missingId: {
      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_release;
      TextView tvRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvRelease == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_track;
      TextView tvTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvTrack == null) {
        break missingId;
      }

      // Reached only when all five TextViews were found. The root must be a RelativeLayout for
      // this cast.
      return new ItemDownloadTaskBinding((RelativeLayout) rootView, tvArtist, tvRelease, tvSize,
          tvState, tvTrack);
    }
    // The resource name in package:type/name form makes the message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
