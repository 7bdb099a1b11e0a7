/*
 * Gives typed access to the views of the dialog_listview_select layout: a LinearLayout root, a
 * nested LinearLayout and a FastScrollRecyclerView. Both inflate overloads build the view tree and
 * pass its root to bind, which looks up each child by id and constructs the binding only when both
 * are found. Callers then use the public final fields or getRoot, and these references stay fixed
 * for the life of the object.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.FastScrollRecyclerView;

public final class DialogListviewSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llListPopup;

  @NonNull
  public final FastScrollRecyclerView rvSelectContentList;

  /**
   * Private, so instances come only from bind after it has found each view.
   */
  private DialogListviewSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llListPopup, @NonNull FastScrollRecyclerView rvSelectContentList) {
    this.rootView = rootView;
    this.llListPopup = llListPopup;
    this.rvSelectContentList = rvSelectContentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListviewSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and gives it no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListviewSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false; with true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_listview_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListviewSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_list_popup;
      LinearLayout llListPopup = ViewBindings.findChildViewById(rootView, id);
      if (llListPopup == null) {
        break missingId;
      }

      id = R.id.rv_select_content_list;
      FastScrollRecyclerView rvSelectContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectContentList == null) {
        break missingId;
      }

      return new DialogListviewSelectBinding((LinearLayout) rootView, llListPopup,
          rvSelectContentList);
    }
    // The full resource name identifies the first view, in lookup order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
