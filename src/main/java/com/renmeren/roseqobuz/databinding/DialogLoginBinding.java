/*
 * Gives typed access to the dialog_login layout: a LinearLayout root, two EditText fields and an
 * inner LinearLayout. The inflate overloads create the tree and hand its root to bind, which
 * resolves the three children by id in a fixed order and throws on the first one absent. Once
 * built, the binding only exposes these references; it holds no other state.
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

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editNameEdittext;

  @NonNull
  public final EditText editPasswordEdittext;

  @NonNull
  public final LinearLayout llEditPopup;

  /**
   * Only bind calls this, so each argument has been null-checked.
   */
  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText editNameEdittext,
      @NonNull EditText editPasswordEdittext, @NonNull LinearLayout llEditPopup) {
    this.rootView = rootView;
    this.editNameEdittext = editNameEdittext;
    this.editPasswordEdittext = editPasswordEdittext;
    this.llEditPopup = llEditPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by the next step when
    // asked.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_name_edittext;
      // findChildViewById searches below rootView, so a view with this id outside the dialog tree
      // is not picked up.
      EditText editNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (editNameEdittext == null) {
        break missingId;
      }

      id = R.id.edit_password_edittext;
      EditText editPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.ll_edit_popup;
      LinearLayout llEditPopup = ViewBindings.findChildViewById(rootView, id);
      if (llEditPopup == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException.
      return new DialogLoginBinding((LinearLayout) rootView, editNameEdittext, editPasswordEdittext,
          llEditPopup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
