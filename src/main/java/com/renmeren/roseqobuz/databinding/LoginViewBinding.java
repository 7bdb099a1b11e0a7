/*
 * Binds the login_view layout's four child views to typed, final fields. inflate builds the tree
 * from R.layout.login_view, optionally adds it to a parent and passes it to bind. bind looks up an
 * ImageView, a LinearLayout, a ProgressBar and a TextView by ID in order, and it returns a binding
 * only when all are present.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * All public fields are final and non-null once constructed; the object keeps no other state.
 */
public final class LoginViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final ProgressBar pbGuideLoading;

  @NonNull
  public final TextView tvLogin;

  private LoginViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHome,
      @NonNull LinearLayout llBack, @NonNull ProgressBar pbGuideLoading,
      @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.ivHome = ivHome;
    this.llBack = llBack;
    this.pbGuideLoading = pbGuideLoading;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root manually. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its ID first, so a break leaves id naming the view that failed. Later
    // lookups are skipped, meaning a single exception reports only one missing view even when
    // several are absent.
    missingId: {
      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.pb_guide_loading;
      ProgressBar pbGuideLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbGuideLoading == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // Reached only when all four views were found. The layout root must be a RelativeLayout.
      return new LoginViewBinding((RelativeLayout) rootView, ivHome, llBack, pbGuideLoading,
          tvLogin);
    }
    // Resolves the failing ID to its package:type/name name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
