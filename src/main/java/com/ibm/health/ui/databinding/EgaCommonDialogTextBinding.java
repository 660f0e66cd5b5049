/*
 * Gives typed access to the ega_common_dialog_text layout, a ConstraintLayout root with a Lottie
 * animation and three text views. Both inflate overloads create the layout and pass its root to
 * bind. bind looks up each child by ID once and stores it in a final field, so views swapped in
 * later are not reflected.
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

public final class EgaCommonDialogTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView egaAlertAnimation;

  @NonNull
  public final TextView egaAlertText1;

  @NonNull
  public final TextView egaAlertText2;

  @NonNull
  public final TextView egaAlertTitle;

  private EgaCommonDialogTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView egaAlertAnimation, @NonNull TextView egaAlertText1,
      @NonNull TextView egaAlertText2, @NonNull TextView egaAlertTitle) {
    this.rootView = rootView;
    this.egaAlertAnimation = egaAlertAnimation;
    this.egaAlertText1 = egaAlertText1;
    this.egaAlertText2 = egaAlertText2;
    this.egaAlertTitle = egaAlertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonDialogTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonDialogTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params. Attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_common_dialog_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonDialogTextBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the first missing view's ID for
    // the error message built after this block.
    missingId: {
      id = R.id.ega_alert_animation;
      LottieAnimationView egaAlertAnimation = rootView.findViewById(id);
      if (egaAlertAnimation == null) {
        break missingId;
      }

      id = R.id.ega_alert_text_1;
      TextView egaAlertText1 = rootView.findViewById(id);
      if (egaAlertText1 == null) {
        break missingId;
      }

      id = R.id.ega_alert_text_2;
      TextView egaAlertText2 = rootView.findViewById(id);
      if (egaAlertText2 == null) {
        break missingId;
      }

      id = R.id.ega_alert_title;
      TextView egaAlertTitle = rootView.findViewById(id);
      if (egaAlertTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new EgaCommonDialogTextBinding((ConstraintLayout) rootView, egaAlertAnimation,
          egaAlertText1, egaAlertText2, egaAlertTitle);
    }
    // getResourceName turns the numeric ID into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
