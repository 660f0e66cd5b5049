/*
 * Wraps the views of the engine_agreement_medication_plan_activity layout in one object, with a
 * typed, non-null field for each view. Callers either use one of the two inflate methods, which
 * both end in bind, or pass an already inflated root straight to bind. Bind looks up the child
 * views by id in a fixed order and uses the root itself as the header. It throws at the first view
 * it cannot find, so an instance exists only when every field was filled.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.HuiListElementBullet;
import com.ibm.health.ui.HuiTextViewWebLink;

public final class EngineAgreementMedicationPlanActivityBinding implements ViewBinding {
  /**
   * Same object as egaAgreementMedicationPlanHeader, because bind casts the root view for both
   * fields.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiTextViewWebLink egaAgreementMedicationPlanCancellation;

  @NonNull
  public final HuiTextViewWebLink egaAgreementMedicationPlanDescription;

  @NonNull
  public final HuiActionHeaderViewFrame egaAgreementMedicationPlanHeader;

  @NonNull
  public final HuiInfoBlock egaAgreementMedicationPlanHint;

  @NonNull
  public final HuiListElementBullet egaAgreementMedicationPlanLabel1;

  @NonNull
  public final HuiListElementBullet egaAgreementMedicationPlanLabel2;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked against null.
   */
  private EngineAgreementMedicationPlanActivityBinding(
      @NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiTextViewWebLink egaAgreementMedicationPlanCancellation,
      @NonNull HuiTextViewWebLink egaAgreementMedicationPlanDescription,
      @NonNull HuiActionHeaderViewFrame egaAgreementMedicationPlanHeader,
      @NonNull HuiInfoBlock egaAgreementMedicationPlanHint,
      @NonNull HuiListElementBullet egaAgreementMedicationPlanLabel1,
      @NonNull HuiListElementBullet egaAgreementMedicationPlanLabel2) {
    this.rootView = rootView;
    this.egaAgreementMedicationPlanCancellation = egaAgreementMedicationPlanCancellation;
    this.egaAgreementMedicationPlanDescription = egaAgreementMedicationPlanDescription;
    this.egaAgreementMedicationPlanHeader = egaAgreementMedicationPlanHeader;
    this.egaAgreementMedicationPlanHint = egaAgreementMedicationPlanHint;
    this.egaAgreementMedicationPlanLabel1 = egaAgreementMedicationPlanLabel1;
    this.egaAgreementMedicationPlanLabel2 = egaAgreementMedicationPlanLabel2;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineAgreementMedicationPlanActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's XML
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineAgreementMedicationPlanActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root. With true,
    // the inflater would return the parent instead, and bind would search from the wrong view. The
    // parent is still passed so the root gets layout parameters that fit it.
    View root = inflater.inflate(R.layout.engine_agreement_medication_plan_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineAgreementMedicationPlanActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ega_agreement_medication_plan_cancellation;
      // Lookups run in this order and the first null ends the search, so if both the cancellation
      // and hint views are missing, only the cancellation id is reported.
      HuiTextViewWebLink egaAgreementMedicationPlanCancellation = (HuiTextViewWebLink) rootView.findViewById(id);
      if (egaAgreementMedicationPlanCancellation == null) {
        break missingId;
      }

      id = R.id.ega_agreement_medication_plan_description;
      HuiTextViewWebLink egaAgreementMedicationPlanDescription = (HuiTextViewWebLink) rootView.findViewById(id);
      if (egaAgreementMedicationPlanDescription == null) {
        break missingId;
      }

      // There is no lookup here: the header is the root view itself, so this field is never null.
      // If the root is another type, the cast throws ClassCastException, but only after the
      // cancellation and description lookups have passed.
      HuiActionHeaderViewFrame egaAgreementMedicationPlanHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_agreement_medication_plan_hint;
      HuiInfoBlock egaAgreementMedicationPlanHint = (HuiInfoBlock) rootView.findViewById(id);
      if (egaAgreementMedicationPlanHint == null) {
        break missingId;
      }

      id = R.id.ega_agreement_medication_plan_label_1;
      HuiListElementBullet egaAgreementMedicationPlanLabel1 = (HuiListElementBullet) rootView.findViewById(id);
      if (egaAgreementMedicationPlanLabel1 == null) {
        break missingId;
      }

      id = R.id.ega_agreement_medication_plan_label_2;
      HuiListElementBullet egaAgreementMedicationPlanLabel2 = (HuiListElementBullet) rootView.findViewById(id);
      if (egaAgreementMedicationPlanLabel2 == null) {
        break missingId;
      }

      return new EngineAgreementMedicationPlanActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaAgreementMedicationPlanCancellation, egaAgreementMedicationPlanDescription,
          egaAgreementMedicationPlanHeader, egaAgreementMedicationPlanHint,
          egaAgreementMedicationPlanLabel1, egaAgreementMedicationPlanLabel2);
    }
    // id still holds the id of the failed lookup. For a missing label_2 view, getResourceName
    // gives a name of the form package:id/ega_agreement_medication_plan_label_2, and that name
    // ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
