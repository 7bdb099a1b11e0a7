/*
 * Binds the fragment_track_playtitle layout's views to typed fields. The inflate methods build the
 * tree and hand it to bind, which treats the root itself as one of the bound views and looks up
 * three more children by ID. The binding is built only when all of them are found.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.ui.view.CustomPlayView;

public final class FragmentTrackPlaytitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPlayView;

  @NonNull
  public final CustomPlayView playBtn;

  @NonNull
  public final TextView tvPlayingArtist;

  @NonNull
  public final TextView tvPlayingTitle;

  private FragmentTrackPlaytitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPlayView, @NonNull CustomPlayView playBtn,
      @NonNull TextView tvPlayingArtist, @NonNull TextView tvPlayingTitle) {
    this.rootView = rootView;
    this.llPlayView = llPlayView;
    this.playBtn = playBtn;
    this.tvPlayingArtist = tvPlayingArtist;
    this.tvPlayingTitle = tvPlayingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackPlaytitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackPlaytitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes layout parameters. addView does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_track_playtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackPlaytitleBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // llPlayView is the root itself, cast rather than looked up, so it needs no null check and
      // is the same object getRoot returns. The cast also requires a LinearLayout root, or it
      // throws ClassCastException before any lookup runs.
      LinearLayout llPlayView = (LinearLayout) rootView;

      // id is first assigned here, so it holds a real ID whenever the block is left by break.
      id = R.id.play_btn;
      CustomPlayView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.tv_playing_artist;
      TextView tvPlayingArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingArtist == null) {
        break missingId;
      }

      id = R.id.tv_playing_title;
      TextView tvPlayingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root is passed twice, as rootView and
      // as llPlayView.
      return new FragmentTrackPlaytitleBinding((LinearLayout) rootView, llPlayView, playBtn,
          tvPlayingArtist, tvPlayingTitle);
    }
    // Reports the first missing ID by its package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
