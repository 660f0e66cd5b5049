/*
 * Binds the PIN-processing layout: a Lottie animation view and a status text inside a
 * HuiActionHeaderViewFrame root. inflate builds R.layout.epa_settings_pin_processing and hands the
 * detached root to bind. bind finds both children by id and throws on the first one missing. It
 * then casts the root and stores it twice, as rootView and as frameView.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EpaSettingsPinProcessingBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final LottieAnimationView epaPinProcessingAnimation;

  @NonNull
  public final TextView epaPinProcessingStatus;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaSettingsPinProcessingBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull LottieAnimationView epaPinProcessingAnimation,
      @NonNull TextView epaPinProcessingStatus, @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaPinProcessingAnimation = epaPinProcessingAnimation;
    this.epaPinProcessingStatus = epaPinProcessingStatus;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaSettingsPinProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaSettingsPinProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.epa_settings_pin_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaSettingsPinProcessingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The animation is looked up first, so when both children are missing the message names the
      // animation id.
      id = R.id.epa_pin_processing_animation;
      LottieAnimationView epaPinProcessingAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (epaPinProcessingAnimation == null) {
        break missingId;
      }

      id = R.id.epa_pin_processing_status;
      TextView epaPinProcessingStatus = (TextView) rootView.findViewById(id);
      if (epaPinProcessingStatus == null) {
        break missingId;
      }

      // The cast follows both lookups, so missing children are reported before a wrong root type
      // raises ClassCastException.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaSettingsPinProcessingBinding((HuiActionHeaderViewFrame) rootView,
          epaPinProcessingAnimation, epaPinProcessingStatus, frameView);
    }
    // getResourceName expands the id into its package:type/entry form for the message. An id
    // unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
