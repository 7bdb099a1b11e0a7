/*
 * Binds the fragment_tab layout's views to typed, final fields so callers can reach them without
 * repeated lookups. Callers either inflate, which builds the view tree from R.layout.fragment_tab
 * and may add it to a parent, or hand an already inflated root to bind. Both paths end in bind,
 * which looks up ten child views in a fixed order and builds the object only once all are found,
 * so no public field is ever null.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.FastScrollRecyclerView;
import com.renmeren.roseqobuz.ui.view.TopMenuView;

public final class FragmentTabBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so a layout whose root is another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TopMenuView cusTopMenu;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llSubHeader;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final FastScrollRecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSubHeader;

  /**
   * Private so that instances come only from bind, which has already checked every view against
   * null.
   */
  private FragmentTabBinding(@NonNull RelativeLayout rootView, @NonNull TopMenuView cusTopMenu,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llSubHeader, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlHeader, @NonNull FastScrollRecyclerView rvList,
      @NonNull TextView tvEmpty, @NonNull TextView tvHeader, @NonNull TextView tvSubHeader) {
    this.rootView = rootView;
    this.cusTopMenu = cusTopMenu;
    this.fragmentContainer = fragmentContainer;
    this.ivIcon = ivIcon;
    this.llSubHeader = llSubHeader;
    this.pbLoading = pbLoading;
    this.rlHeader = rlHeader;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
    this.tvHeader = tvHeader;
    this.tvSubHeader = tvSubHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not turn the root's layout_ attributes into layout
   * parameters; the caller gets a detached tree.
   */
  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always declined here and done by addView afterwards, while passing parent still
    // lets the inflater build layout parameters that suit the parent's type. With attachToParent
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root, including one inflated elsewhere, as long as it is a RelativeLayout holding
   * all ten IDs.
   */
  @NonNull
  public static FragmentTabBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // A null lookup leaves the labeled block by break, and id still holds the ID that failed,
    // which is why it is set before each lookup. Example: if both iv_icon and tv_header are
    // absent, the search stops at iv_icon and only that name is reported.
    missingId: {
      id = R.id.cus_top_menu;
      TopMenuView cusTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (cusTopMenu == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_sub_header;
      LinearLayout llSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (llSubHeader == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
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

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_sub_header;
      TextView tvSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeader == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new FragmentTabBinding((RelativeLayout) rootView, cusTopMenu, fragmentContainer,
          ivIcon, llSubHeader, pbLoading, rlHeader, rvList, tvEmpty, tvHeader, tvSubHeader);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. The
    // exception also reaches callers of both inflate methods, since they end in bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
