/*
 * Gives typed access to the ega_common_loading_view layout, a ConstraintLayout root with a Lottie
 * animation and a text view. Inflation goes through bind, which finds both children by ID and
 * stores them in final fields.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ibm.health.ui.R;

public final class EgaCommonLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView egaLoadingAnimation;

  @NonNull
  public final TextView egaLoadingText;

  private EgaCommonLoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView egaLoadingAnimation, @NonNull TextView egaLoadingText) {
    this.rootView = rootView;
    this.egaLoadingAnimation = egaLoadingAnimation;
    this.egaLoadingText = egaLoadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_common_loading_view, parent, false);
    // attachToParent true with a null parent fails in addView, so callers passing true must supply
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the code after this block can name whichever view was
    // missing.
    missingId: {
      id = R.id.ega_loading_animation;
      LottieAnimationView egaLoadingAnimation = rootView.findViewById(id);
      if (egaLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.ega_loading_text;
      TextView egaLoadingText = rootView.findViewById(id);
      if (egaLoadingText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new EgaCommonLoadingViewBinding((ConstraintLayout) rootView, egaLoadingAnimation,
          egaLoadingText);
    }
    // The message carries the resource name, such as the entry for ega_loading_text, rather than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
