/*
 * Inflates or wraps the activity_listview_select layout and holds typed references to its root
 * LinearLayout and three required children: a popup container, a loading ProgressBar and a
 * FastScrollRecyclerView. Both inflate overloads end in bind, which looks each child up by id in a
 * fixed order. It then either builds the holder or throws, naming the first id it could not find.
 * Callers keep the returned object and reach the views through its final fields.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.FastScrollRecyclerView;

public final class ActivityListviewSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llListPopup;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final FastScrollRecyclerView rvSelectContentList;

  private ActivityListviewSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llListPopup, @NonNull ProgressBar pbLoading,
      @NonNull FastScrollRecyclerView rvSelectContentList) {
    this.rootView = rootView;
    this.llListPopup = llListPopup;
    this.pbLoading = pbLoading;
    this.rvSelectContentList = rvSelectContentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListviewSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListviewSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to LayoutInflater, even when attaching, makes inflate return the layout's own
    // root rather than parent, and the attaching is then done by hand. parent must be non-null
    // whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_listview_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListviewSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_list_popup;
      LinearLayout llListPopup = ViewBindings.findChildViewById(rootView, id);
      if (llListPopup == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_select_content_list;
      FastScrollRecyclerView rvSelectContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectContentList == null) {
        break missingId;
      }

      return new ActivityListviewSelectBinding((LinearLayout) rootView, llListPopup, pbLoading,
          rvSelectContentList);
    }
    // This is reached only through a break. getResourceName turns the integer id into its
    // package:type/entry form, so a missing pb_loading gives a message ending in id/pb_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
