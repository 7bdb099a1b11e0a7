/*
 * Binds the dialog_base_custom layout to public final fields. Its LinearLayout root holds three
 * LinearLayouts (llMain, llMainDialog, llDialogButton), a ScrollView svContent, a ProgressBar and
 * three TextViews: tvDialogContent, tvButtonFirst and tvButtonThird. inflate builds the tree, and
 * bind finds all eight children in a set order before the root is cast and the holder is built. A
 * holder therefore exists only when every field points at a real view.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class DialogBaseCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDialogButton;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llMainDialog;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvButtonFirst;

  @NonNull
  public final TextView tvButtonThird;

  @NonNull
  public final TextView tvDialogContent;

  private DialogBaseCustomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDialogButton, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llMainDialog, @NonNull ProgressBar pbLoading,
      @NonNull ScrollView svContent, @NonNull TextView tvButtonFirst,
      @NonNull TextView tvButtonThird, @NonNull TextView tvDialogContent) {
    this.rootView = rootView;
    this.llDialogButton = llDialogButton;
    this.llMain = llMain;
    this.llMainDialog = llMainDialog;
    this.pbLoading = pbLoading;
    this.svContent = svContent;
    this.tvButtonFirst = tvButtonFirst;
    this.tvButtonThird = tvButtonThird;
    this.tvDialogContent = tvDialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_base_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are searched by id at any depth below the root, so the three LinearLayouts can sit
    // inside one another in the layout while the holder exposes them as sibling fields.
    missingId: {
      id = R.id.ll_dialog_button;
      LinearLayout llDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (llDialogButton == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_main_dialog;
      LinearLayout llMainDialog = ViewBindings.findChildViewById(rootView, id);
      if (llMainDialog == null) {
        break missingId;
      }

      // The id is resolved only within this root, so an id name also used by other layouts, such
      // as pb_loading, finds the view inside this dialog.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_button_first;
      TextView tvButtonFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonFirst == null) {
        break missingId;
      }

      id = R.id.tv_button_third;
      TextView tvButtonThird = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonThird == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      // All eight lookups succeeded. Casting the root to LinearLayout happens last, so a root of
      // another type yields ClassCastException rather than the missing-view message.
      return new DialogBaseCustomBinding((LinearLayout) rootView, llDialogButton, llMain,
          llMainDialog, pbLoading, svContent, tvButtonFirst, tvButtonThird, tvDialogContent);
    }
    // Example: if ll_dialog_button through sv_content are present but tv_button_first is absent,
    // id stays R.id.tv_button_first. The message then ends with that view's full resource name,
    // and tv_button_third and tv_dialog_content are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
