/*
 * Wraps the cus_play_btn layout: a RelativeLayout root with a play ImageView and a loading
 * ProgressBar for the same button. bind requires both, checking iv_play before pb_play_loading,
 * and throws naming the first missing one.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class CusPlayBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  /**
   * This field is separate from the icon. The holder changes no visibility, so which of the two is
   * shown at a time is up to the caller.
   */
  @NonNull
  public final ProgressBar pbPlayLoading;

  private CusPlayBtnBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPlay,
      @NonNull ProgressBar pbPlayLoading) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.pbPlayLoading = pbPlayLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusPlayBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusPlayBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the RelativeLayout root. A non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(R.layout.cus_play_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusPlayBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.pb_play_loading;
      ProgressBar pbPlayLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPlayLoading == null) {
        break missingId;
      }

      // Both children are non-null here. The root cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new CusPlayBtnBinding((RelativeLayout) rootView, ivPlay, pbPlayLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
