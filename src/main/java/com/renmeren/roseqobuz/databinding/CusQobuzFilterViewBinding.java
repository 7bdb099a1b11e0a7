/*
 * Wraps the cus_qobuz_filter_view layout so callers reach its root RelativeLayout and the
 * RecyclerView inside it through typed fields instead of repeated id lookups. Either inflate
 * overload creates the view tree and passes it to bind, which finds the child, checks that it
 * exists and builds one holder whose fields stay fixed.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class CusQobuzFilterViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field, so both fields refer to
   * one layout.
   */
  @NonNull
  public final RelativeLayout rlFilter;

  @NonNull
  public final RecyclerView rvList;

  private CusQobuzFilterViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlFilter, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rlFilter = rlFilter;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusQobuzFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusQobuzFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent without adding the view, which happens below only when asked. The parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.cus_qobuz_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusQobuzFilterViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout rlFilter = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new CusQobuzFilterViewBinding((RelativeLayout) rootView, rlFilter, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
