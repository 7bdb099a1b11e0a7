/*
 * Wraps the cus_dialog_btn layout: a LinearLayout root plus a button row and apply and cancel
 * TextViews. bind checks ll_dialog_button, tv_apply_btn and tv_cancel_btn in that order. It
 * returns a holder only when all three exist, and otherwise throws naming the first one that is
 * absent.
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

public final class CusDialogBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDialogButton;

  @NonNull
  public final TextView tvApplyBtn;

  @NonNull
  public final TextView tvCancelBtn;

  private CusDialogBtnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDialogButton, @NonNull TextView tvApplyBtn,
      @NonNull TextView tvCancelBtn) {
    this.rootView = rootView;
    this.llDialogButton = llDialogButton;
    this.tvApplyBtn = tvApplyBtn;
    this.tvCancelBtn = tvCancelBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusDialogBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusDialogBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated LinearLayout as the return value. When attachToParent is
    // true, a non-null parent is needed for addView.
    View root = inflater.inflate(R.layout.cus_dialog_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusDialogBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_dialog_button;
      // findChildViewById searches the root's children and their subtrees but never the root
      // itself, so this row must be a descendant. If the root is not a ViewGroup, every lookup
      // returns null.
      LinearLayout llDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (llDialogButton == null) {
        break missingId;
      }

      id = R.id.tv_apply_btn;
      TextView tvApplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyBtn == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      // With all three found, the root is cast to LinearLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new CusDialogBtnBinding((LinearLayout) rootView, llDialogButton, tvApplyBtn,
          tvCancelBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
