/*
 * Binds the row_mode_item layout, a RelativeLayout root holding a single custom view, cusMode.
 * inflate creates the tree, attaches it to a parent only on request, and passes it to bind. bind
 * looks up cusMode by id and throws NullPointerException naming the id if it is absent. Otherwise
 * it wraps the root and that view.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.ui.view.QobuzModeListView;

public final class RowModeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QobuzModeListView cusMode;

  private RowModeItemBinding(@NonNull RelativeLayout rootView, @NonNull QobuzModeListView cusMode) {
    this.rootView = rootView;
    this.cusMode = cusMode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_mode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowModeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cus_mode;
      // The lookup result is assigned to the custom view type without a check, so a view with this
      // id of another class would throw ClassCastException here rather than the missing-view
      // error.
      QobuzModeListView cusMode = ViewBindings.findChildViewById(rootView, id);
      if (cusMode == null) {
        break missingId;
      }

      return new RowModeItemBinding((RelativeLayout) rootView, cusMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
