/*
 * Binds the timeline start teaser layout, whose ConstraintLayout root carries a button, an image
 * and a text view, and exposes each as a field. The inflate overloads inflate the layout and pass
 * the root to bind. bind treats the root itself as the teaser container, then looks up the three
 * children by ID, throwing a NullPointerException for the first one it cannot find.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.ega.ui.R;

public final class EgaTimelineStartTeaserBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set to the same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout egaTimelineStartTeaser;

  @NonNull
  public final MaterialButton egaTimelineStartTeaserButton;

  @NonNull
  public final ImageView egaTimelineStartTeaserImage;

  @NonNull
  public final TextView egaTimelineStartTeaserText;

  private EgaTimelineStartTeaserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout egaTimelineStartTeaser,
      @NonNull MaterialButton egaTimelineStartTeaserButton,
      @NonNull ImageView egaTimelineStartTeaserImage,
      @NonNull TextView egaTimelineStartTeaserText) {
    this.rootView = rootView;
    this.egaTimelineStartTeaser = egaTimelineStartTeaser;
    this.egaTimelineStartTeaserButton = egaTimelineStartTeaserButton;
    this.egaTimelineStartTeaserImage = egaTimelineStartTeaserImage;
    this.egaTimelineStartTeaserText = egaTimelineStartTeaserText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaTimelineStartTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaTimelineStartTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView does it afterwards, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_timeline_start_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaTimelineStartTeaserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The teaser container is the root, not a looked-up child, so it can never be missing. id is
      // not yet assigned here, which is fine because no break comes before the first assignment.
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout egaTimelineStartTeaser = (ConstraintLayout) rootView;

      // The children are checked in the order button, image, text, and only the first one missing
      // is reported.
      id = R.id.ega_timeline_start_teaser_button;
      MaterialButton egaTimelineStartTeaserButton = rootView.findViewById(id);
      if (egaTimelineStartTeaserButton == null) {
        break missingId;
      }

      id = R.id.ega_timeline_start_teaser_image;
      ImageView egaTimelineStartTeaserImage = rootView.findViewById(id);
      if (egaTimelineStartTeaserImage == null) {
        break missingId;
      }

      id = R.id.ega_timeline_start_teaser_text;
      TextView egaTimelineStartTeaserText = rootView.findViewById(id);
      if (egaTimelineStartTeaserText == null) {
        break missingId;
      }

      return new EgaTimelineStartTeaserBinding((ConstraintLayout) rootView, egaTimelineStartTeaser,
          egaTimelineStartTeaserButton, egaTimelineStartTeaserImage, egaTimelineStartTeaserText);
    }
    // id holds the ID of the failed lookup, for example ega_timeline_start_teaser_image when the
    // button exists but the image does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
