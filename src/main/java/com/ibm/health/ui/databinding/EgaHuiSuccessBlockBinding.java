/*
 * Binds a success block made of a Lottie animation view, a title and a subtitle to final fields.
 * inflate adds the layout's views to the given parent and binds from that parent. bind finds the
 * three views in order and throws with the resource name of the first one it cannot find, so a
 * returned binding has all three fields set.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ibm.health.ui.R;

public final class EgaHuiSuccessBlockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A LottieAnimationView from the Lottie library, exposed so callers can control playback, for
   * example with playAnimation.
   */
  @NonNull
  public final LottieAnimationView egaDetailSuccessAnimation;

  @NonNull
  public final TextView egaSuccessBlockSubtitle;

  @NonNull
  public final TextView egaSuccessBlockTitle;

  private EgaHuiSuccessBlockBinding(@NonNull View rootView,
      @NonNull LottieAnimationView egaDetailSuccessAnimation,
      @NonNull TextView egaSuccessBlockSubtitle, @NonNull TextView egaSuccessBlockTitle) {
    this.rootView = rootView;
    this.egaDetailSuccessAnimation = egaDetailSuccessAnimation;
    this.egaSuccessBlockSubtitle = egaSuccessBlockSubtitle;
    this.egaSuccessBlockTitle = egaSuccessBlockTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiSuccessBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run animation, subtitle, title; a break leaves id at the failing one.
      id = R.id.ega_detail_success_animation;
      LottieAnimationView egaDetailSuccessAnimation = rootView.findViewById(id);
      if (egaDetailSuccessAnimation == null) {
        break missingId;
      }

      id = R.id.ega_success_block_subtitle;
      TextView egaSuccessBlockSubtitle = rootView.findViewById(id);
      if (egaSuccessBlockSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_success_block_title;
      TextView egaSuccessBlockTitle = rootView.findViewById(id);
      if (egaSuccessBlockTitle == null) {
        break missingId;
      }

      return new EgaHuiSuccessBlockBinding(rootView, egaDetailSuccessAnimation,
          egaSuccessBlockSubtitle, egaSuccessBlockTitle);
    }
    // Resolves the failing ID to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaHuiSuccessBlockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime null guard, because the annotation is only advisory.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, then binds from parent so that parent becomes the
    // root.
    inflater.inflate(R.layout.ega_hui_success_block, parent);
    return bind(parent);
  }
}
