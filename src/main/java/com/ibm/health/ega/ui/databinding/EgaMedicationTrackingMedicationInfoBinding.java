/*
 * Binds the three text views of the ega_medication_tracking_medication_info layout, title, dosage
 * and hints, under a LinearLayout root. The inflate methods create the views and hand the root to
 * bind. bind resolves each ID and returns a binding only when all three are found; otherwise it
 * throws with the missing ID's resource name.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaMedicationTrackingMedicationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView egaMedicationTrackingMedicationInfoDosage;

  @NonNull
  public final TextView egaMedicationTrackingMedicationInfoHints;

  @NonNull
  public final TextView egaMedicationTrackingMedicationInfoTitle;

  private EgaMedicationTrackingMedicationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView egaMedicationTrackingMedicationInfoDosage,
      @NonNull TextView egaMedicationTrackingMedicationInfoHints,
      @NonNull TextView egaMedicationTrackingMedicationInfoTitle) {
    this.rootView = rootView;
    this.egaMedicationTrackingMedicationInfoDosage = egaMedicationTrackingMedicationInfoDosage;
    this.egaMedicationTrackingMedicationInfoHints = egaMedicationTrackingMedicationInfoHints;
    this.egaMedicationTrackingMedicationInfoTitle = egaMedicationTrackingMedicationInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and its XML layout attributes have no
   * container until the caller adds it to one.
   */
  @NonNull
  public static EgaMedicationTrackingMedicationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationTrackingMedicationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root; when attachToParent is true the root is
    // added to parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_medication_tracking_medication_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run dosage, hints, title, and the first null breaks out with id still set to that
   * view's ID. The cast to LinearLayout comes last, so a root of another type fails with
   * ClassCastException only after all three views have been found.
   */
  @NonNull
  public static EgaMedicationTrackingMedicationInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_medication_tracking_medication_info_dosage;
      TextView egaMedicationTrackingMedicationInfoDosage = rootView.findViewById(id);
      if (egaMedicationTrackingMedicationInfoDosage == null) {
        break missingId;
      }

      id = R.id.ega_medication_tracking_medication_info_hints;
      TextView egaMedicationTrackingMedicationInfoHints = rootView.findViewById(id);
      if (egaMedicationTrackingMedicationInfoHints == null) {
        break missingId;
      }

      id = R.id.ega_medication_tracking_medication_info_title;
      TextView egaMedicationTrackingMedicationInfoTitle = rootView.findViewById(id);
      if (egaMedicationTrackingMedicationInfoTitle == null) {
        break missingId;
      }

      return new EgaMedicationTrackingMedicationInfoBinding((LinearLayout) rootView,
          egaMedicationTrackingMedicationInfoDosage, egaMedicationTrackingMedicationInfoHints,
          egaMedicationTrackingMedicationInfoTitle);
    }
    // Reached only through a break; the name lookup turns the numeric ID into its resource name,
    // so the message shows which view is missing instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
