/*
 * Wraps a login progress layout whose root is a LinearLayout holding a Lottie animation and a
 * waiting text. The one-argument inflate delegates with no parent; the three-argument form
 * inflates the layout's own root, optionally adds it to a parent, and then binds it. bind requires
 * both child views, casts the root to LinearLayout, and throws with the resource name of the first
 * view it cannot find.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ibm.health.ui.R;

public final class EgaLoginProgressBinding implements ViewBinding {
  /**
   * Declared as LinearLayout, which lets getRoot return that type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView epaLoadingAnimation;

  @NonNull
  public final TextView loginWaitingText;

  private EgaLoginProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView epaLoadingAnimation, @NonNull TextView loginWaitingText) {
    this.rootView = rootView;
    this.epaLoadingAnimation = epaLoadingAnimation;
    this.loginWaitingText = loginWaitingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaLoginProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the view is neither attached nor given layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaLoginProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflate; attaching is done by addView below, so that the
    // inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.ega_login_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaLoginProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks the animation first, then the text, so if both are absent the animation's ID is the
      // one reported.
      id = R.id.epa_loading_animation;
      LottieAnimationView epaLoadingAnimation = rootView.findViewById(id);
      if (epaLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.login_waiting_text;
      TextView loginWaitingText = rootView.findViewById(id);
      if (loginWaitingText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new EgaLoginProgressBinding((LinearLayout) rootView, epaLoadingAnimation, loginWaitingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
