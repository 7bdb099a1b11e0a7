/*
 * Wraps the row_qobuz_filter_keyword_item layout as a view binding with typed, final references to
 * its root and its keyword text view. Both inflate methods end in bind, which can also take a row
 * inflated elsewhere, so every path resolves the views once and fails at once if the layout lacks
 * one.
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

public final class RowQobuzFilterKeywordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvKeyword;

  private RowQobuzFilterKeywordItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull TextView tvKeyword) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvKeyword = tvKeyword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowQobuzFilterKeywordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowQobuzFilterKeywordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the layout params; addView then
    // attaches only on request, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_qobuz_filter_keyword_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowQobuzFilterKeywordItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // llContainer is the root cast, not a child lookup, so it is the same object that getRoot()
      // returns.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_keyword;
      TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      return new RowQobuzFilterKeywordItemBinding((LinearLayout) rootView, llContainer, tvKeyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
