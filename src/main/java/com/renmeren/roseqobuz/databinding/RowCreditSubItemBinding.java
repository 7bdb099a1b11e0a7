/*
 * Binds the row_credit_sub_item layout. inflate builds it detached and optionally adds it to a
 * parent, then bind finds the two text views by id and wraps them with the LinearLayout root. A
 * missing child makes bind throw NullPointerException naming the absent id. The root must be a
 * LinearLayout, or the cast in bind fails.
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

public final class RowCreditSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPerformes;

  @NonNull
  public final TextView tvPlayer;

  private RowCreditSubItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPerformes,
      @NonNull TextView tvPlayer) {
    this.rootView = rootView;
    this.tvPerformes = tvPerformes;
    this.tvPlayer = tvPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCreditSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCreditSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root comes back for bind rather than
    // parent; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.row_credit_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCreditSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // tv_performes is checked before tv_player, so if both are absent only tv_performes appears in
    // the message.
    missingId: {
      id = R.id.tv_performes;
      TextView tvPerformes = ViewBindings.findChildViewById(rootView, id);
      if (tvPerformes == null) {
        break missingId;
      }

      id = R.id.tv_player;
      TextView tvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer == null) {
        break missingId;
      }

      return new RowCreditSubItemBinding((LinearLayout) rootView, tvPerformes, tvPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
