/*
 * Binds the cus_top_menu layout: a ConstraintLayout root with six ImageViews (ivAllPlay, ivBack,
 * ivHome, ivReset, ivSearch, ivShufflePlay), a LinearLayout llAllPlay and an androidx SearchView.
 * Callers get a holder through inflate, which builds the tree and calls bind, or call bind
 * directly on a view already inflated from this layout. bind finds all eight children and returns
 * one holder with fixed fields.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class CusTopMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAllPlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivShufflePlay;

  @NonNull
  public final LinearLayout llAllPlay;

  @NonNull
  public final SearchView svSearch;

  private CusTopMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAllPlay,
      @NonNull ImageView ivBack, @NonNull ImageView ivHome, @NonNull ImageView ivReset,
      @NonNull ImageView ivSearch, @NonNull ImageView ivShufflePlay,
      @NonNull LinearLayout llAllPlay, @NonNull SearchView svSearch) {
    this.rootView = rootView;
    this.ivAllPlay = ivAllPlay;
    this.ivBack = ivBack;
    this.ivHome = ivHome;
    this.ivReset = ivReset;
    this.ivSearch = ivSearch;
    this.ivShufflePlay = ivShufflePlay;
    this.llAllPlay = llAllPlay;
    this.svSearch = svSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusTopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusTopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cus_top_menu, parent, false);
    // With attachToParent true the view is added at the end of the parent's children, after
    // inflate has already used the parent for layout params. A null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusTopMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any of the eight failed lookups jump to the single error path below,
    // with id left holding whichever id failed first.
    missingId: {
      id = R.id.iv_all_play;
      ImageView ivAllPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAllPlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_shuffle_play;
      ImageView ivShufflePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivShufflePlay == null) {
        break missingId;
      }

      id = R.id.ll_all_play;
      LinearLayout llAllPlay = ViewBindings.findChildViewById(rootView, id);
      if (llAllPlay == null) {
        break missingId;
      }

      id = R.id.sv_search;
      // svSearch must be the androidx.appcompat SearchView; a framework android.widget.SearchView
      // with this id fails this assignment with ClassCastException.
      SearchView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      // Reaching this line means all eight lookups returned views. The root is cast only now, so a
      // root that is not a ConstraintLayout fails here.
      return new CusTopMenuBinding((ConstraintLayout) rootView, ivAllPlay, ivBack, ivHome, ivReset,
          ivSearch, ivShufflePlay, llAllPlay, svSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
