/*
 * Binds the timeline's pagination loading layout, a LinearLayout root with a Lottie animation
 * view, and gives callers a typed reference to the animation. Both inflate overloads inflate the
 * layout and pass the root to bind. bind locates the animation view by ID and throws a
 * NullPointerException naming that ID when it cannot be found.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ibm.health.ega.ui.R;

public final class EgaTimelinePaginationLoadingBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView egaTimelineLoadingAnimation;

  private EgaTimelinePaginationLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView egaTimelineLoadingAnimation) {
    this.rootView = rootView;
    this.egaTimelineLoadingAnimation = egaTimelineLoadingAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaTimelinePaginationLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root is not attached and receives no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaTimelinePaginationLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens through addView, so attachToParent set to true
    // with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.ega_timeline_pagination_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaTimelinePaginationLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_timeline_loading_animation;
      // findViewById searches the root and its descendants and returns null when the ID is absent,
      // which is what triggers the break.
      LottieAnimationView egaTimelineLoadingAnimation = rootView.findViewById(id);
      if (egaTimelineLoadingAnimation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new EgaTimelinePaginationLoadingBinding((LinearLayout) rootView,
          egaTimelineLoadingAnimation);
    }
    // Only reached after a failed lookup, with id still set to the animation view's ID, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
