/*
 * Binds the dialog_create_new_playlist layout: a LinearLayout root with two EditTexts, etName and
 * etDescription, and a LinearLayout llPlaylistPopup. inflate builds the tree, and bind finds the
 * three children and returns a holder. bind throws on the first id it cannot find.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class DialogCreateNewPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a reference, not text. Entered text lives in the EditText itself, so read it from these
   * views when it is needed; the holder keeps no copy.
   */
  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayout llPlaylistPopup;

  private DialogCreateNewPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDescription, @NonNull EditText etName,
      @NonNull LinearLayout llPlaylistPopup) {
    this.rootView = rootView;
    this.etDescription = etDescription;
    this.etName = etName;
    this.llPlaylistPopup = llPlaylistPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateNewPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateNewPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_create_new_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateNewPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run et_description, et_name, ll_playlist_popup. The first one that returns null ends
    // the block with id still set to it.
    missingId: {
      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_playlist_popup;
      LinearLayout llPlaylistPopup = ViewBindings.findChildViewById(rootView, id);
      if (llPlaylistPopup == null) {
        break missingId;
      }

      // The view passed to bind must itself be a LinearLayout; it is cast only here, after the
      // three children are found.
      return new DialogCreateNewPlaylistBinding((LinearLayout) rootView, etDescription, etName,
          llPlaylistPopup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
