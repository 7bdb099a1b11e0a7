/*
 * Wraps an inflated row_credit_item layout and holds direct references to its six named child
 * views, so callers read them as fields instead of searching for them. Either inflate overload
 * builds the view tree and passes it to bind, which finds each child by id, stops at the first
 * absent one and throws an exception naming it. On success, bind stores the root and the children
 * through the private constructor. The instance keeps no other state, and each field is set once.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class RowCreditItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSubList;

  @NonNull
  public final TextView tvComposer;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCredits;

  @NonNull
  public final TextView tvDurarion;

  @NonNull
  public final TextView tvTrack;

  private RowCreditItemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSubList,
      @NonNull TextView tvComposer, @NonNull TextView tvCopy, @NonNull TextView tvCredits,
      @NonNull TextView tvDurarion, @NonNull TextView tvTrack) {
    this.rootView = rootView;
    this.rvSubList = rvSubList;
    this.tvComposer = tvComposer;
    this.tvCopy = tvCopy;
    this.tvCredits = tvCredits;
    this.tvDurarion = tvDurarion;
    this.tvTrack = tvTrack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCreditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned row is detached and the inflater does not
    // turn the root's layout_ attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCreditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent,
    // and that root is what bind casts; attaching is done afterward by addView.
    View root = inflater.inflate(R.layout.row_credit_item, parent, false);
    // If attachToParent is true while parent is null, the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCreditItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and the first null leaves the block, so only the first missing
    // view is reported: if tv_copy and tv_track were both absent, the block stops at tv_copy and
    // tv_track is never searched.
    missingId: {
      id = R.id.rv_sub_list;
      RecyclerView rvSubList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubList == null) {
        break missingId;
      }

      id = R.id.tv_composer;
      TextView tvComposer = ViewBindings.findChildViewById(rootView, id);
      if (tvComposer == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_credits;
      TextView tvCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.tv_durarion;
      TextView tvDurarion = ViewBindings.findChildViewById(rootView, id);
      if (tvDurarion == null) {
        break missingId;
      }

      id = R.id.tv_track;
      TextView tvTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvTrack == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new RowCreditItemBinding((LinearLayout) rootView, rvSubList, tvComposer, tvCopy,
          tvCredits, tvDurarion, tvTrack);
    }
    // getResourceName gives the full package:type/entry form, so the message ends like id/tv_copy
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
