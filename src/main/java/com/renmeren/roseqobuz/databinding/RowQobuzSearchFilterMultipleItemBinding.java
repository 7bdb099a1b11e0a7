/*
 * Holds typed references into the row_qobuz_search_filter_multiple_item layout: its LinearLayout
 * root and a single title text view. The inflate overloads inflate the layout and delegate to
 * bind, which looks up the title once and keeps it in a final field for the holder's lifetime.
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

public final class RowQobuzSearchFilterMultipleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private RowQobuzSearchFilterMultipleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowQobuzSearchFilterMultipleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowQobuzSearchFilterMultipleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view the layout root instead of parent,
    // which bind needs; attaching follows only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_qobuz_search_filter_multiple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowQobuzSearchFilterMultipleItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RowQobuzSearchFilterMultipleItemBinding((LinearLayout) rootView, tvTitle);
    }
    // Reached only through the break, so id names the view that was not found, e.g. the tv_title
    // resource name appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
