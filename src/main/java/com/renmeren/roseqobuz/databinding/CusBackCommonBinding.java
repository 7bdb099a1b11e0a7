/*
 * Wraps the cus_back_common layout, whose root LinearLayout is itself the back control. bind
 * therefore needs no child lookup and exposes the same view as both root and llBack.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmeren.roseqobuz.R;

public final class CusBackCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  private CusBackCommonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBack) {
    this.rootView = rootView;
    this.llBack = llBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusBackCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusBackCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cus_back_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusBackCommonBinding bind(@NonNull View rootView) {
    // This explicit null check stands in for an id lookup. A null view fails here with the message
    // rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llBack and rootView end up as the same object. A root of any other type throws
    // ClassCastException.
    LinearLayout llBack = (LinearLayout) rootView;

    return new CusBackCommonBinding((LinearLayout) rootView, llBack);
  }
}
