/*
 * Binds the select_item layout by inflating it and looking up its check icon, divider and text
 * views by id, then holding them together with the RelativeLayout root. Both inflate overloads end
 * in bind, which checks every required child before the binding object is built.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;

public final class SelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCountryCheck;

  @NonNull
  public final View lineUnderPlaylist;

  @NonNull
  public final TextView tvCountryItem;

  private SelectItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCountryCheck,
      @NonNull View lineUnderPlaylist, @NonNull TextView tvCountryItem) {
    this.rootView = rootView;
    this.ivCountryCheck = ivCountryCheck;
    this.lineUnderPlaylist = lineUnderPlaylist;
    this.tvCountryItem = tvCountryItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the root is added by hand only when asked, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectItemBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so a missing one can be reported by name
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the constructor and falls
    // through to the throw below with id still naming the view that was missing.
    missingId: {
      id = R.id.iv_country_check;
      ImageView ivCountryCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryCheck == null) {
        break missingId;
      }

      id = R.id.line_under_playlist;
      View lineUnderPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (lineUnderPlaylist == null) {
        break missingId;
      }

      id = R.id.tv_country_item;
      TextView tvCountryItem = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryItem == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new SelectItemBinding((RelativeLayout) rootView, ivCountryCheck, lineUnderPlaylist,
          tvCountryItem);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
