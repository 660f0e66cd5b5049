/*
 * Binds the medication plan share page layout: a LinearLayout root holding an AppCompatImageView
 * and a title TextView. inflate builds the layout and hands its root to bind, which finds both
 * views by id in order and returns a binding holding them, or throws naming the first missing id.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaMedicationPlanShareFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AppCompatImageView, so the view with this id must be one, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView medplanDatamatrixImage;

  @NonNull
  public final TextView medplanTitle;

  private EgaMedicationPlanShareFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView medplanDatamatrixImage, @NonNull TextView medplanTitle) {
    this.rootView = rootView;
    this.medplanDatamatrixImage = medplanDatamatrixImage;
    this.medplanTitle = medplanTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationPlanShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root to parent only when attachToParent is true, which then
   * requires parent to be non-null.
   */
  @NonNull
  public static EgaMedicationPlanShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medication_plan_share_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationPlanShareFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The image is looked up first; if it is missing, the title is never searched and id names the
    // image.
    missingId: {
      id = R.id.medplan_datamatrix_image;
      AppCompatImageView medplanDatamatrixImage = rootView.findViewById(id);
      if (medplanDatamatrixImage == null) {
        break missingId;
      }

      id = R.id.medplan_title;
      TextView medplanTitle = rootView.findViewById(id);
      if (medplanTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EgaMedicationPlanShareFragmentBinding((LinearLayout) rootView,
          medplanDatamatrixImage, medplanTitle);
    }
    // id holds whichever lookup returned null, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
