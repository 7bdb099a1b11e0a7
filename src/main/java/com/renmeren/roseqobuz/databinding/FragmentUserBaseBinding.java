/*
 * Binds the fragment_user_base layout's three child views (a ProgressBar, a FastScrollRecyclerView
 * and a TextView) to typed, final fields. inflate creates the tree and forwards it to bind, and
 * bind either returns a binding with every field set or throws NullPointerException naming the
 * first ID it could not find.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.FastScrollRecyclerView;

public final class FragmentUserBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final FastScrollRecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private FragmentUserBaseBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbLoading,
      @NonNull FastScrollRecyclerView rvList, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always declined in the inflater call and done by addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBaseBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Lookups go pb_loading, rv_list, tv_empty. If both rv_list and tv_empty are missing, only
    // rv_list is reported, because the break happens at the first null.
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_list;
      FastScrollRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The unchecked cast requires a RelativeLayout root.
      return new FragmentUserBaseBinding((RelativeLayout) rootView, pbLoading, rvList, tvEmpty);
    }
    // Turns the numeric ID held in id into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
