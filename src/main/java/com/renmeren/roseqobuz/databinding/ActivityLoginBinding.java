/*
 * Wraps the activity_login layout, whose root ConstraintLayout is exposed both as the private root
 * and as clMain, and nests a LoginViewBinding for the ll_user_guide child. bind finds that child
 * and hands it to LoginViewBinding.bind. If the child is absent, bind throws a
 * NullPointerException naming ll_user_guide.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * This is the holder built by LoginViewBinding.bind from the ll_user_guide view, not the raw
   * view itself.
   */
  @NonNull
  public final LoginViewBinding llUserGuide;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull LoginViewBinding llUserGuide) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.llUserGuide = llUserGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same false-then-addView pattern, which keeps the returned view as the layout root.
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // clMain is the root itself, so it needs no lookup and cannot be missing. The cast requires
      // the layout root to be a ConstraintLayout, or it throws ClassCastException.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.ll_user_guide;
      View llUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (llUserGuide == null) {
        break missingId;
      }
      LoginViewBinding binding_llUserGuide = LoginViewBinding.bind(llUserGuide);

      return new ActivityLoginBinding((ConstraintLayout) rootView, clMain, binding_llUserGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
