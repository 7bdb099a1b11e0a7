/*
 * Binds the dialog_add_playlist layout: a LinearLayout root with a loading ProgressBar, a
 * FastScrollRecyclerView list and two TextViews, tvCancel and tvCreatePlaylist. inflate builds the
 * tree and passes it to bind. bind looks up the four children, stops at the first absent one with
 * an exception naming it, and otherwise returns a holder with final fields.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.FastScrollRecyclerView;

public final class DialogAddPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Typed as FastScrollRecyclerView, not a plain RecyclerView, so the layout must declare rv_list
   * with that class or bind fails with ClassCastException at the lookup.
   */
  @NonNull
  public final FastScrollRecyclerView rvList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCreatePlaylist;

  private DialogAddPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull FastScrollRecyclerView rvList,
      @NonNull TextView tvCancel, @NonNull TextView tvCreatePlaylist) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rvList = rvList;
    this.tvCancel = tvCancel;
    this.tvCreatePlaylist = tvCreatePlaylist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container or dialog before the views appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the four lookups overwrites id before searching, so id always ends as the last id
    // tried. On success that is tv_create_playlist; on failure it is the one that came back null.
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_list;
      FastScrollRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_create_playlist;
      TextView tvCreatePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatePlaylist == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root is cast last, so a root other than a
      // LinearLayout throws ClassCastException here.
      return new DialogAddPlaylistBinding((LinearLayout) rootView, pbLoading, rvList, tvCancel,
          tvCreatePlaylist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
