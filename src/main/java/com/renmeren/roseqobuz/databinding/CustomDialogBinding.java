/*
 * Binds the custom_dialog layout: a RelativeLayout root with a tvContent TextView and two more
 * TextViews, tvCancelDialog and tvOkDialog. inflate creates the tree, and bind finds the three
 * children in order. bind returns a holder only when every one exists and throws otherwise.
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

public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCancelDialog;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOkDialog;

  private CustomDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCancelDialog, @NonNull TextView tvContent,
      @NonNull TextView tvOkDialog) {
    this.rootView = rootView;
    this.tvCancelDialog = tvCancelDialog;
    this.tvContent = tvContent;
    this.tvOkDialog = tvOkDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is tv_cancel_dialog, tv_content, tv_ok_dialog. If the first two exist and
    // tv_ok_dialog does not, the break leaves id at R.id.tv_ok_dialog and the exception below
    // names that view.
    missingId: {
      id = R.id.tv_cancel_dialog;
      TextView tvCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialog == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ok_dialog;
      TextView tvOkDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvOkDialog == null) {
        break missingId;
      }

      return new CustomDialogBinding((RelativeLayout) rootView, tvCancelDialog, tvContent,
          tvOkDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind never receive a holder with an absent
    // field. The message is the fixed text followed by the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
