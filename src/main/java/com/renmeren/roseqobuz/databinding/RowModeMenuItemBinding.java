/*
 * Binds the row_mode_menu_item layout, where the LinearLayout root doubles as the llFeaturedItem
 * field and one text view, tvAdviceMenuNm, is found by id. inflate builds the tree and hands it to
 * bind. bind throws NullPointerException naming tv_advice_menu_nm if that view is absent.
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

public final class RowModeMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFeaturedItem;

  @NonNull
  public final TextView tvAdviceMenuNm;

  private RowModeMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFeaturedItem, @NonNull TextView tvAdviceMenuNm) {
    this.rootView = rootView;
    this.llFeaturedItem = llFeaturedItem;
    this.tvAdviceMenuNm = tvAdviceMenuNm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowModeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowModeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_mode_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowModeMenuItemBinding bind(@NonNull View rootView) {
    // The root layout itself is the llFeaturedItem view.
    LinearLayout llFeaturedItem = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_advice_menu_nm;
      TextView tvAdviceMenuNm = ViewBindings.findChildViewById(rootView, id);
      if (tvAdviceMenuNm == null) {
        break missingId;
      }

      // rootView and llFeaturedItem are the same object, so getRoot() and the llFeaturedItem field
      // refer to one view.
      return new RowModeMenuItemBinding((LinearLayout) rootView, llFeaturedItem, tvAdviceMenuNm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
