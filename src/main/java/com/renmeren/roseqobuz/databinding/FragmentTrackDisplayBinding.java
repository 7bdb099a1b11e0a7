/*
 * Binds the fragment_track_display layout's views to typed, final fields. inflate builds the tree
 * from R.layout.fragment_track_display and passes it to bind, or a caller passes an existing root
 * to bind directly. bind resolves ten child views one after another and constructs the binding
 * only if every one is present, so each public field is non-null once an instance exists.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class FragmentTrackDisplayBinding implements ViewBinding {
  /**
   * The root as a RelativeLayout. bind casts it without checking, so the layout root must have
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAudioQuality;

  @NonNull
  public final ImageView ivIco;

  @NonNull
  public final ImageView ivQueue;

  @NonNull
  public final ImageView ivTrackThumbnail;

  @NonNull
  public final RelativeLayout rlThumb;

  @NonNull
  public final TextView tvAudioQuality;

  @NonNull
  public final TextView tvAudioQualityOrg;

  @NonNull
  public final TextView tvCurrentAlbum;

  @NonNull
  public final TextView tvCurrentArtistnm;

  @NonNull
  public final TextView tvCurrentTitle;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private FragmentTrackDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAudioQuality, @NonNull ImageView ivIco, @NonNull ImageView ivQueue,
      @NonNull ImageView ivTrackThumbnail, @NonNull RelativeLayout rlThumb,
      @NonNull TextView tvAudioQuality, @NonNull TextView tvAudioQualityOrg,
      @NonNull TextView tvCurrentAlbum, @NonNull TextView tvCurrentArtistnm,
      @NonNull TextView tvCurrentTitle) {
    this.rootView = rootView;
    this.ivAudioQuality = ivAudioQuality;
    this.ivIco = ivIco;
    this.ivQueue = ivQueue;
    this.ivTrackThumbnail = ivTrackThumbnail;
    this.rlThumb = rlThumb;
    this.tvAudioQuality = tvAudioQuality;
    this.tvAudioQualityOrg = tvAudioQualityOrg;
    this.tvCurrentAlbum = tvCurrentAlbum;
    this.tvCurrentArtistnm = tvCurrentArtistnm;
    this.tvCurrentTitle = tvCurrentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes produce no layout parameters until the caller
   * adds it to a container.
   */
  @NonNull
  public static FragmentTrackDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Attachment is handled by the
    // explicit addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_track_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the fixed order below, and the first absent ID ends the search.
   */
  @NonNull
  public static FragmentTrackDisplayBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each step stores its ID in id before the lookup, so after a break id names exactly the view
    // that was missing and none after it are checked.
    missingId: {
      id = R.id.iv_audio_quality;
      ImageView ivAudioQuality = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioQuality == null) {
        break missingId;
      }

      id = R.id.iv_ico;
      ImageView ivIco = ViewBindings.findChildViewById(rootView, id);
      if (ivIco == null) {
        break missingId;
      }

      id = R.id.iv_queue;
      ImageView ivQueue = ViewBindings.findChildViewById(rootView, id);
      if (ivQueue == null) {
        break missingId;
      }

      id = R.id.iv_track_thumbnail;
      ImageView ivTrackThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackThumbnail == null) {
        break missingId;
      }

      id = R.id.rl_thumb;
      RelativeLayout rlThumb = ViewBindings.findChildViewById(rootView, id);
      if (rlThumb == null) {
        break missingId;
      }

      // IDs match exactly as declared, mixed case included. tv_audioQuality and
      // tv_audioQuality_org are two separate required views.
      id = R.id.tv_audioQuality;
      TextView tvAudioQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioQuality == null) {
        break missingId;
      }

      id = R.id.tv_audioQuality_org;
      TextView tvAudioQualityOrg = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioQualityOrg == null) {
        break missingId;
      }

      id = R.id.tv_current_album;
      TextView tvCurrentAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAlbum == null) {
        break missingId;
      }

      id = R.id.tv_current_artistnm;
      TextView tvCurrentArtistnm = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentArtistnm == null) {
        break missingId;
      }

      id = R.id.tv_current_title;
      TextView tvCurrentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new FragmentTrackDisplayBinding((RelativeLayout) rootView, ivAudioQuality, ivIco,
          ivQueue, ivTrackThumbnail, rlThumb, tvAudioQuality, tvAudioQualityOrg, tvCurrentAlbum,
          tvCurrentArtistnm, tvCurrentTitle);
    }
    // Builds the message from the resource name of the failing ID, in package:type/name form.
    // Example: if only tv_current_album is absent, that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
