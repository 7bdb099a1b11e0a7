/*
 * Binds the cus_qobuz_mode_list_item layout to public final fields. Its LinearLayout root holds a
 * loading ProgressBar, two RelativeLayouts (rlHeader, rlAll), a RecyclerView and three TextViews
 * (tvAll, tvEmpty, tvNm). inflate creates the tree and hands it to bind. bind looks up the seven
 * children in a fixed order and returns one holder whose fields never change afterward.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class CusQobuzModeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvNm;

  private CusQobuzModeListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlAll,
      @NonNull RelativeLayout rlHeader, @NonNull RecyclerView rvList, @NonNull TextView tvAll,
      @NonNull TextView tvEmpty, @NonNull TextView tvNm) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rlAll = rlAll;
    this.rlHeader = rlHeader;
    this.rvList = rvList;
    this.tvAll = tvAll;
    this.tvEmpty = tvEmpty;
    this.tvNm = tvNm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusQobuzModeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusQobuzModeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cus_qobuz_mode_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusQobuzModeListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in the shared id variable before searching, so when a view is
    // absent the break leaves id pointing at that view. Lookups run in field order and stop at the
    // first miss. For example, if pb_loading is found but rl_all is not, id keeps R.id.rl_all and
    // the remaining five views are never searched.
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_all;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_nm;
      TextView tvNm = ViewBindings.findChildViewById(rootView, id);
      if (tvNm == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new CusQobuzModeListItemBinding((LinearLayout) rootView, pbLoading, rlAll, rlHeader,
          rvList, tvAll, tvEmpty, tvNm);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form, so the message
    // names the absent view in readable terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
