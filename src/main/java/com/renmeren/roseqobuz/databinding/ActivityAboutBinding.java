/*
 * Holds typed references to the views of the activity_about layout: a RelativeLayout root
 * containing a ModeMenuView, a fragment container, a background image and a loading bar. Callers
 * either call inflate, which always ends in bind, or pass an existing root straight to bind. bind
 * either returns a binding with all four views found or throws.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.ui.view.ModeMenuView;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ModeMenuView cusSubMenu;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivBackgroundBg;

  @NonNull
  public final ProgressBar pbLoading;

  private ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull ModeMenuView cusSubMenu, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivBackgroundBg, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.cusSubMenu = cusSubMenu;
    this.fragmentContainer = fragmentContainer;
    this.ivBackgroundBg = ivBackgroundBg;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind runs on the detached root; when
    // attachToParent is true the root is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when a view is missing the break leaves id
    // naming that view; for example, a missing pb_loading yields a NullPointerException whose
    // message ends with the resource name of R.id.pb_loading.
    missingId: {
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

      id = R.id.iv_background_bg;
      ImageView ivBackgroundBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundBg == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException.
      return new ActivityAboutBinding((RelativeLayout) rootView, cusSubMenu, fragmentContainer,
          ivBackgroundBg, pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
