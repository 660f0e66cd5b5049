/*
 * Holds the views of the ega_composition_protocol_entry_row layout: three TextView children and a
 * ConstraintLayout root that is exposed twice, privately through getRoot and publicly as
 * egaRowContainer. bind finds the three labels by id in a fixed order and stops at the first that
 * is absent; the container needs no lookup because it is the root itself.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaCompositionProtocolEntryRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView egaMedicationAmountLabel;

  @NonNull
  public final TextView egaMedicationLabel;

  @NonNull
  public final TextView egaMedicationStatusLabel;

  @NonNull
  public final ConstraintLayout egaRowContainer;

  private EgaCompositionProtocolEntryRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView egaMedicationAmountLabel, @NonNull TextView egaMedicationLabel,
      @NonNull TextView egaMedicationStatusLabel, @NonNull ConstraintLayout egaRowContainer) {
    this.rootView = rootView;
    this.egaMedicationAmountLabel = egaMedicationAmountLabel;
    this.egaMedicationLabel = egaMedicationLabel;
    this.egaMedicationStatusLabel = egaMedicationStatusLabel;
    this.egaRowContainer = egaRowContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCompositionProtocolEntryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCompositionProtocolEntryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is false so that the single addView below controls attachment; parent, when
    // given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.ega_composition_protocol_entry_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCompositionProtocolEntryRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run amount, medication, status; with amount and status both missing, the message
      // names ega_medication_amount_label.
      id = R.id.ega_medication_amount_label;
      TextView egaMedicationAmountLabel = rootView.findViewById(id);
      if (egaMedicationAmountLabel == null) {
        break missingId;
      }

      id = R.id.ega_medication_label;
      TextView egaMedicationLabel = rootView.findViewById(id);
      if (egaMedicationLabel == null) {
        break missingId;
      }

      id = R.id.ega_medication_status_label;
      TextView egaMedicationStatusLabel = rootView.findViewById(id);
      if (egaMedicationStatusLabel == null) {
        break missingId;
      }

      // The same root is cast here and again in the constructor call, so rootView and
      // egaRowContainer point at one view; a root that is not a ConstraintLayout throws
      // ClassCastException at this line.
      ConstraintLayout egaRowContainer = (ConstraintLayout) rootView;

      return new EgaCompositionProtocolEntryRowBinding((ConstraintLayout) rootView,
          egaMedicationAmountLabel, egaMedicationLabel, egaMedicationStatusLabel, egaRowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
