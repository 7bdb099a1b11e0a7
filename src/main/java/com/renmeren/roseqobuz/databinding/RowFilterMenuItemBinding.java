/*
 * Binds the row_filter_menu_item layout, whose root is a RelativeLayout, to fields for two image
 * views and one text view. inflate creates the tree without attaching through the inflater, adds
 * it to the parent only on request, and hands it to bind. bind resolves the three children by id
 * in a fixed order. It either returns a fully populated binding or throws naming the first id it
 * could not find.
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

public final class RowFilterMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tvTitle;

  private RowFilterMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFilter,
      @NonNull ImageView ivLine, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.ivLine = ivLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed from the interface's View to RelativeLayout, so callers get
    // layout-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static RowFilterMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached row: null parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_filter_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterMenuItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new RowFilterMenuItemBinding((RelativeLayout) rootView, ivFilter, ivLine, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
