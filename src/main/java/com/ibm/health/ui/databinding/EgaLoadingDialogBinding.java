/*
 * Wraps a loading layout whose root is a FrameLayout holding one Lottie animation view. Unlike
 * bindings that fill a given parent, this one inflates the layout's own root view; the caller
 * chooses whether to add it to a parent. bind casts the root to FrameLayout and throws when the
 * animation view is missing.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ibm.health.ui.R;

public final class EgaLoadingDialogBinding implements ViewBinding {
  /**
   * Kept as FrameLayout, so getRoot can return that type directly.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView egaLoadingAnimationView;

  private EgaLoadingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView egaLoadingAnimationView) {
    this.rootView = rootView;
    this.egaLoadingAnimationView = egaLoadingAnimationView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent set to false; parent only supplies layout params here.
    // If attachToParent is true while parent is null, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.ega_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaLoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_loading_animation_view;
      LottieAnimationView egaLoadingAnimationView = rootView.findViewById(id);
      if (egaLoadingAnimationView == null) {
        break missingId;
      }

      // If the view passed in is not a FrameLayout, this cast throws ClassCastException.
      return new EgaLoadingDialogBinding((FrameLayout) rootView, egaLoadingAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
