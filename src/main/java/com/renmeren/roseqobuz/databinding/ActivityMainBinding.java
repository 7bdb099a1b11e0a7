/*
 * Wraps the activity_main layout: the root ConstraintLayout (also exposed as clMain), a nested
 * CusMainMenuBinding for cus_menu, a ModeMenuView sub menu, a FrameLayout fragment container, a
 * home ImageView and a loading ProgressBar. bind resolves the five children in declaration order
 * and builds the nested menu holder as soon as cus_menu is found. It throws naming the first
 * missing id, and any nested holder already built is then dropped. The two inflate overloads
 * differ only in whether the result is attached to a parent.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.ui.view.ModeMenuView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Built by CusMainMenuBinding.bind, which requires ll_chart, ll_genres and ll_my_setting under
   * cus_menu. A menu lacking any of those fails while this holder is being bound, with that
   * child's id in the message.
   */
  @NonNull
  public final CusMainMenuBinding cusMenu;

  @NonNull
  public final ModeMenuView cusSubMenu;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ProgressBar pbLoading;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull CusMainMenuBinding cusMenu,
      @NonNull ModeMenuView cusSubMenu, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivHome, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.cusMenu = cusMenu;
    this.cusSubMenu = cusSubMenu;
    this.fragmentContainer = fragmentContainer;
    this.ivHome = ivHome;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // clMain aliases the root. The cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.cus_menu;
      View cusMenu = ViewBindings.findChildViewById(rootView, id);
      if (cusMenu == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a broken cus_menu subtree throws from the
      // nested bind before cus_sub_menu is checked.
      CusMainMenuBinding binding_cusMenu = CusMainMenuBinding.bind(cusMenu);

      id = R.id.cus_sub_menu;
      ModeMenuView cusSubMenu = ViewBindings.findChildViewById(rootView, id);
      if (cusSubMenu == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, clMain, binding_cusMenu,
          cusSubMenu, fragmentContainer, ivHome, pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only iv_home is missing, id still holds R.id.iv_home at the break, and the
    // message ends with that entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
