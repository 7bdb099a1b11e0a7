/*
 * Wraps the cus_main_menu layout: a LinearLayout root with three required LinearLayout entries for
 * chart, genres and my setting. bind resolves them in that order and throws naming the first
 * absent id. ActivityMainBinding builds one of these from its cus_menu child, so a gap here
 * surfaces while the main screen is being bound.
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

public final class CusMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChart;

  @NonNull
  public final LinearLayout llGenres;

  @NonNull
  public final LinearLayout llMySetting;

  private CusMainMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llChart,
      @NonNull LinearLayout llGenres, @NonNull LinearLayout llMySetting) {
    this.rootView = rootView;
    this.llChart = llChart;
    this.llGenres = llGenres;
    this.llMySetting = llMySetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cus_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusMainMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_chart;
      // For example, if ll_genres is missing, ll_chart is found first and id then becomes
      // R.id.ll_genres. That lookup returns null, so the message names ll_genres and ll_my_setting
      // is never checked.
      LinearLayout llChart = ViewBindings.findChildViewById(rootView, id);
      if (llChart == null) {
        break missingId;
      }

      id = R.id.ll_genres;
      LinearLayout llGenres = ViewBindings.findChildViewById(rootView, id);
      if (llGenres == null) {
        break missingId;
      }

      id = R.id.ll_my_setting;
      LinearLayout llMySetting = ViewBindings.findChildViewById(rootView, id);
      if (llMySetting == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. Because ActivityMainBinding passes its cus_menu view
      // here, that view must be a LinearLayout too.
      return new CusMainMenuBinding((LinearLayout) rootView, llChart, llGenres, llMySetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
