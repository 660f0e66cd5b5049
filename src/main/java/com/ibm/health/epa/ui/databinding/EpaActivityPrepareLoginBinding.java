/*
 * Gives typed references to the views of the epa_activity_prepare_login layout: three TextViews, a
 * Lottie animation, an image and the header frame that is the root. inflate produces the tree and
 * calls bind, which finds the five children by id in field order, reuses the cast root as the
 * header and returns the immutable holder.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EpaActivityPrepareLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in epaPrepareLoginHeader.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final TextView epaPrepareLoginAlternativeButton;

  @NonNull
  public final LottieAnimationView epaPrepareLoginAnimation;

  @NonNull
  public final HuiActionHeaderViewFrame epaPrepareLoginHeader;

  @NonNull
  public final ImageView epaPrepareLoginImage;

  @NonNull
  public final TextView epaPrepareLoginText1;

  @NonNull
  public final TextView epaPrepareLoginText2;

  private EpaActivityPrepareLoginBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull TextView epaPrepareLoginAlternativeButton,
      @NonNull LottieAnimationView epaPrepareLoginAnimation,
      @NonNull HuiActionHeaderViewFrame epaPrepareLoginHeader, @NonNull ImageView epaPrepareLoginImage,
      @NonNull TextView epaPrepareLoginText1, @NonNull TextView epaPrepareLoginText2) {
    this.rootView = rootView;
    this.epaPrepareLoginAlternativeButton = epaPrepareLoginAlternativeButton;
    this.epaPrepareLoginAnimation = epaPrepareLoginAnimation;
    this.epaPrepareLoginHeader = epaPrepareLoginHeader;
    this.epaPrepareLoginImage = epaPrepareLoginImage;
    this.epaPrepareLoginText1 = epaPrepareLoginText1;
    this.epaPrepareLoginText2 = epaPrepareLoginText2;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaActivityPrepareLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaActivityPrepareLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value the layout root for bind; the parent, if any,
    // only shapes layout params until addView attaches the root, which fails with
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.epa_activity_prepare_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaActivityPrepareLoginBinding bind(@NonNull View rootView) {
    // Each missing required view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      // Declared as a TextView, so any TextView subclass under this id binds; a view of an
      // unrelated class throws ClassCastException at this assignment rather than breaking out.
      id = R.id.epa_prepare_login_alternative_button;
      TextView epaPrepareLoginAlternativeButton = rootView.findViewById(id);
      if (epaPrepareLoginAlternativeButton == null) {
        break missingId;
      }

      id = R.id.epa_prepare_login_animation;
      LottieAnimationView epaPrepareLoginAnimation = rootView.findViewById(id);
      if (epaPrepareLoginAnimation == null) {
        break missingId;
      }

      // Comes from the root, not from findViewById, so the header can never trigger the missing-id
      // path.
      HuiActionHeaderViewFrame epaPrepareLoginHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.epa_prepare_login_image;
      ImageView epaPrepareLoginImage = rootView.findViewById(id);
      if (epaPrepareLoginImage == null) {
        break missingId;
      }

      // Example: if only epa_prepare_login_text1 and epa_prepare_login_text2 are absent, the block
      // breaks here with id set to the text1 id, and text2 is never checked.
      id = R.id.epa_prepare_login_text1;
      TextView epaPrepareLoginText1 = rootView.findViewById(id);
      if (epaPrepareLoginText1 == null) {
        break missingId;
      }

      id = R.id.epa_prepare_login_text2;
      TextView epaPrepareLoginText2 = rootView.findViewById(id);
      if (epaPrepareLoginText2 == null) {
        break missingId;
      }

      return new EpaActivityPrepareLoginBinding((HuiActionHeaderViewFrame) rootView,
          epaPrepareLoginAlternativeButton, epaPrepareLoginAnimation, epaPrepareLoginHeader,
          epaPrepareLoginImage, epaPrepareLoginText1, epaPrepareLoginText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
