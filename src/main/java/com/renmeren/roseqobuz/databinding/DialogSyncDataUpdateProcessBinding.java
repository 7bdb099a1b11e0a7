/*
 * Gives typed access to the dialog_sync_data_update_process layout: a RelativeLayout root with a
 * SeekBar and four TextViews. The inflate overloads produce the view tree and delegate to bind,
 * which finds each child by id in declaration order. A binding is returned only when all five are
 * present; otherwise a NullPointerException names the first absent id. The fields are final, so a
 * binding keeps pointing at the same views it was built with.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class DialogSyncDataUpdateProcessBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvCancelDialog;

  @NonNull
  public final TextView tvCnt;

  @NonNull
  public final TextView tvSyncType;

  @NonNull
  public final TextView tvWaiting;

  /**
   * Private so that the non-null contract on each field rests on the checks in bind.
   */
  private DialogSyncDataUpdateProcessBinding(@NonNull RelativeLayout rootView,
      @NonNull SeekBar sbProgress, @NonNull TextView tvCancelDialog, @NonNull TextView tvCnt,
      @NonNull TextView tvSyncType, @NonNull TextView tvWaiting) {
    this.rootView = rootView;
    this.sbProgress = sbProgress;
    this.tvCancelDialog = tvCancelDialog;
    this.tvCnt = tvCnt;
    this.tvSyncType = tvSyncType;
    this.tvWaiting = tvWaiting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyncDataUpdateProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyncDataUpdateProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, only supplies layout parameters until addView
    // attaches it.
    View root = inflater.inflate(R.layout.dialog_sync_data_update_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyncDataUpdateProcessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first null lookup ends the search, so later ids are not tried: with sb_progress and
      // tv_cnt both missing, only sb_progress is reported.
      id = R.id.sb_progress;
      SeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.tv_cancel_dialog;
      TextView tvCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialog == null) {
        break missingId;
      }

      id = R.id.tv_cnt;
      TextView tvCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvCnt == null) {
        break missingId;
      }

      id = R.id.tv_sync_type;
      TextView tvSyncType = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncType == null) {
        break missingId;
      }

      id = R.id.tv_waiting;
      TextView tvWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiting == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, else ClassCastException.
      return new DialogSyncDataUpdateProcessBinding((RelativeLayout) rootView, sbProgress,
          tvCancelDialog, tvCnt, tvSyncType, tvWaiting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
