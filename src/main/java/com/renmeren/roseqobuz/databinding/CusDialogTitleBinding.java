/*
 * Wraps the cus_dialog_title layout: a RelativeLayout root with a close ImageView and a title
 * TextView. bind requires both and looks up iv_popup_close first, so when both are missing the
 * error names iv_popup_close.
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

public final class CusDialogTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only a reference is held here. The holder sets no click handling, which is left to whoever
   * holds the binding.
   */
  @NonNull
  public final ImageView ivPopupClose;

  @NonNull
  public final TextView tvTitle;

  private CusDialogTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPopupClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPopupClose = ivPopupClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the RelativeLayout root is returned. A parent, if
    // passed, still shapes the layout params before the optional addView.
    View root = inflater.inflate(R.layout.cus_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusDialogTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_popup_close;
      ImageView ivPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CusDialogTitleBinding((RelativeLayout) rootView, ivPopupClose, tvTitle);
    }
    // This is reached only through a break, with id set to the lookup that returned null. The name
    // comes back as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
