/*
 * Gives typed access to the dialog_sound_quality_dialog layout: a RelativeLayout root holding a
 * RecyclerView and two TextViews. Inflation and binding are split so an already inflated root can
 * be passed to bind directly; both inflate overloads end there too. bind checks the three children
 * one by one and either returns a fully populated binding or throws naming the missing id.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class DialogSoundQualityDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView dialogListviewRadio;

  @NonNull
  public final TextView tvCancelDialog;

  @NonNull
  public final TextView tvOkDialog;

  /**
   * Reached only from bind, after each view lookup has succeeded.
   */
  private DialogSoundQualityDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dialogListviewRadio, @NonNull TextView tvCancelDialog,
      @NonNull TextView tvOkDialog) {
    this.rootView = rootView;
    this.dialogListviewRadio = dialogListviewRadio;
    this.tvCancelDialog = tvCancelDialog;
    this.tvOkDialog = tvOkDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoundQualityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoundQualityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sound_quality_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoundQualityDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_listview_radio;
      RecyclerView dialogListviewRadio = ViewBindings.findChildViewById(rootView, id);
      if (dialogListviewRadio == null) {
        break missingId;
      }

      // Lookup order decides the error: if tv_cancel_dialog and tv_ok_dialog are both missing, the
      // message names tv_cancel_dialog, because the block is left at the first failure.
      id = R.id.tv_cancel_dialog;
      TextView tvCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialog == null) {
        break missingId;
      }

      id = R.id.tv_ok_dialog;
      TextView tvOkDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvOkDialog == null) {
        break missingId;
      }

      return new DialogSoundQualityDialogBinding((RelativeLayout) rootView, dialogListviewRadio,
          tvCancelDialog, tvOkDialog);
    }
    // getResourceName returns the package, type and entry of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
