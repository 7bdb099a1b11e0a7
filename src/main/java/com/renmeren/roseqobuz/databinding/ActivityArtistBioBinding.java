/*
 * Gives typed access to the nine required views of the activity_artist_bio layout, whose root is a
 * RelativeLayout. These are a ThumbnailView; background, home and icon images; the header and
 * sub-header containers; and the header, sub-header and content texts. inflate builds the view
 * tree and hands it to bind. bind looks up every child by id and constructs the binding only when
 * all of them exist; otherwise it throws before any binding is returned.
 */
package com.renmeren.roseqobuz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.ui.view.ThumbnailView;

public final class ActivityArtistBioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThumbnailView cusThumbnail;

  @NonNull
  public final ImageView ivBackgroundBg;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llSubHeader;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSubHeader;

  private ActivityArtistBioBinding(@NonNull RelativeLayout rootView,
      @NonNull ThumbnailView cusThumbnail, @NonNull ImageView ivBackgroundBg,
      @NonNull ImageView ivHome, @NonNull ImageView ivIcon, @NonNull LinearLayout llSubHeader,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvContent, @NonNull TextView tvHeader,
      @NonNull TextView tvSubHeader) {
    this.rootView = rootView;
    this.cusThumbnail = cusThumbnail;
    this.ivBackgroundBg = ivBackgroundBg;
    this.ivHome = ivHome;
    this.ivIcon = ivIcon;
    this.llSubHeader = llSubHeader;
    this.rlHeader = rlHeader;
    this.tvContent = tvContent;
    this.tvHeader = tvHeader;
    this.tvSubHeader = tvSubHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArtistBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArtistBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the root detached during lookup; a true flag then
    // adds it to parent, so parent must not be null in that case. The one-argument inflate passes
    // null and false.
    View root = inflater.inflate(R.layout.activity_artist_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArtistBioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order listed and stop at the first missing view, so only that one id is
    // reported even when several are absent; for instance, with both iv_home and tv_content
    // missing, the message names iv_home.
    missingId: {
      id = R.id.cus_thumbnail;
      ThumbnailView cusThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (cusThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_background_bg;
      ImageView ivBackgroundBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundBg == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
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

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      // Every field is assigned once here, and each holds a view that the lookups above found to
      // be non-null.
      return new ActivityArtistBioBinding((RelativeLayout) rootView, cusThumbnail, ivBackgroundBg,
          ivHome, ivIcon, llSubHeader, rlHeader, tvContent, tvHeader, tvSubHeader);
    }
    // getResourceName turns the recorded id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
