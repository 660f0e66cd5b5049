/*
 * Binds the views of the ega_medication_tracking_dialog layout, whose root is a LinearLayout, to
 * typed fields: a title, a subtitle, a list container and confirm and decline buttons. Both
 * inflate methods lead to bind, which finds each view by ID and builds the binding only if all
 * five are present; otherwise it throws with the resource name of the missing view.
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

import com.google.android.material.button.MaterialButton;
import com.ibm.health.ega.ui.R;

public final class EgaMedicationTrackingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton egaMedicationTrackingDialogButtonConfirm;

  @NonNull
  public final MaterialButton egaMedicationTrackingDialogButtonDecline;

  @NonNull
  public final LinearLayout egaMedicationTrackingDialogList;

  @NonNull
  public final TextView egaMedicationTrackingDialogSubtitle;

  @NonNull
  public final TextView egaMedicationTrackingDialogTitle;

  private EgaMedicationTrackingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton egaMedicationTrackingDialogButtonConfirm,
      @NonNull MaterialButton egaMedicationTrackingDialogButtonDecline,
      @NonNull LinearLayout egaMedicationTrackingDialogList,
      @NonNull TextView egaMedicationTrackingDialogSubtitle,
      @NonNull TextView egaMedicationTrackingDialogTitle) {
    this.rootView = rootView;
    this.egaMedicationTrackingDialogButtonConfirm = egaMedicationTrackingDialogButtonConfirm;
    this.egaMedicationTrackingDialogButtonDecline = egaMedicationTrackingDialogButtonDecline;
    this.egaMedicationTrackingDialogList = egaMedicationTrackingDialogList;
    this.egaMedicationTrackingDialogSubtitle = egaMedicationTrackingDialogSubtitle;
    this.egaMedicationTrackingDialogTitle = egaMedicationTrackingDialogTitle;
  }

  /**
   * Returns the LinearLayout that bind received as root, with its own type rather than
   * ViewBinding's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationTrackingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationTrackingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result as the inflated root rather than parent, which then only supplies
    // layout parameters; the addView below does the attaching, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ega_medication_tracking_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up confirm, decline, list, subtitle and title in that order. id always holds the last ID
   * tried, so a failed lookup breaks out carrying the ID of the first missing view. The root must
   * be a LinearLayout, and the cast in the return, which runs only after all five lookups pass,
   * throws ClassCastException otherwise.
   */
  @NonNull
  public static EgaMedicationTrackingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_medication_tracking_dialog_button_confirm;
      MaterialButton egaMedicationTrackingDialogButtonConfirm = rootView.findViewById(id);
      if (egaMedicationTrackingDialogButtonConfirm == null) {
        break missingId;
      }

      id = R.id.ega_medication_tracking_dialog_button_decline;
      MaterialButton egaMedicationTrackingDialogButtonDecline = rootView.findViewById(id);
      if (egaMedicationTrackingDialogButtonDecline == null) {
        break missingId;
      }

      id = R.id.ega_medication_tracking_dialog_list;
      LinearLayout egaMedicationTrackingDialogList = rootView.findViewById(id);
      if (egaMedicationTrackingDialogList == null) {
        break missingId;
      }

      id = R.id.ega_medication_tracking_dialog_subtitle;
      TextView egaMedicationTrackingDialogSubtitle = rootView.findViewById(id);
      if (egaMedicationTrackingDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_medication_tracking_dialog_title;
      TextView egaMedicationTrackingDialogTitle = rootView.findViewById(id);
      if (egaMedicationTrackingDialogTitle == null) {
        break missingId;
      }

      return new EgaMedicationTrackingDialogBinding((LinearLayout) rootView,
          egaMedicationTrackingDialogButtonConfirm, egaMedicationTrackingDialogButtonDecline,
          egaMedicationTrackingDialogList, egaMedicationTrackingDialogSubtitle,
          egaMedicationTrackingDialogTitle);
    }
    // Converts the failing numeric ID into its resource name through the root's resources, so the
    // exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
