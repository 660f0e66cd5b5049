/*
 * Binds the ega_medication_plan_consent_fragment layout: a LinearLayout root holding two
 * HuiListElementBullet items, an HuiInfoBlock and two HuiFsParagraph paragraphs. The one-argument
 * inflate produces a detached tree, and the three-argument one can add it to a parent. Both hand
 * off to bind, which looks up the five children in a fixed order and returns an instance or
 * throws. All fields are final and set once, so an instance stays tied to the view tree it was
 * made from.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsParagraph;
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.HuiListElementBullet;

public final class EgaMedicationPlanConsentFragmentBinding implements ViewBinding {
  /**
   * bind enforces the LinearLayout type by casting, after all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both bullet fields share a type, so only their ids tell them apart; swapping the ids in the
   * layout would still bind without error.
   */
  @NonNull
  public final HuiListElementBullet egaMedicationPlanConsentConfirmation;

  @NonNull
  public final HuiInfoBlock egaMedicationPlanConsentHint;

  @NonNull
  public final HuiListElementBullet egaMedicationPlanConsentMedicationPlan;

  @NonNull
  public final HuiFsParagraph egaMedicationPlanConsentParagraphHeader;

  @NonNull
  public final HuiFsParagraph egaMedicationPlanConsentParagraphHeaderFooter;

  /**
   * Private, so instances come only from bind once all five views have been found.
   */
  private EgaMedicationPlanConsentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiListElementBullet egaMedicationPlanConsentConfirmation,
      @NonNull HuiInfoBlock egaMedicationPlanConsentHint,
      @NonNull HuiListElementBullet egaMedicationPlanConsentMedicationPlan,
      @NonNull HuiFsParagraph egaMedicationPlanConsentParagraphHeader,
      @NonNull HuiFsParagraph egaMedicationPlanConsentParagraphHeaderFooter) {
    this.rootView = rootView;
    this.egaMedicationPlanConsentConfirmation = egaMedicationPlanConsentConfirmation;
    this.egaMedicationPlanConsentHint = egaMedicationPlanConsentHint;
    this.egaMedicationPlanConsentMedicationPlan = egaMedicationPlanConsentMedicationPlan;
    this.egaMedicationPlanConsentParagraphHeader = egaMedicationPlanConsentParagraphHeader;
    this.egaMedicationPlanConsentParagraphHeaderFooter = egaMedicationPlanConsentParagraphHeaderFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationPlanConsentFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container's layout params are generated for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationPlanConsentFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. When attachToParent is true, parent must be non-null because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.ega_medication_plan_consent_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationPlanConsentFragmentBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    missingId: {
      // Lookups stop at the first null. If both the hint and the paragraph header are missing,
      // only ega_medication_plan_consent_hint appears in the message.
      id = R.id.ega_medication_plan_consent_confirmation;
      // The found view is cast to HuiListElementBullet, so a view with this id but another class
      // throws ClassCastException instead of reaching the null check.
      HuiListElementBullet egaMedicationPlanConsentConfirmation = rootView.findViewById(id);
      if (egaMedicationPlanConsentConfirmation == null) {
        break missingId;
      }

      id = R.id.ega_medication_plan_consent_hint;
      HuiInfoBlock egaMedicationPlanConsentHint = rootView.findViewById(id);
      if (egaMedicationPlanConsentHint == null) {
        break missingId;
      }

      id = R.id.ega_medication_plan_consent_medication_plan;
      HuiListElementBullet egaMedicationPlanConsentMedicationPlan = rootView.findViewById(id);
      if (egaMedicationPlanConsentMedicationPlan == null) {
        break missingId;
      }

      id = R.id.ega_medication_plan_consent_paragraph_header;
      HuiFsParagraph egaMedicationPlanConsentParagraphHeader = rootView.findViewById(id);
      if (egaMedicationPlanConsentParagraphHeader == null) {
        break missingId;
      }

      id = R.id.ega_medication_plan_consent_paragraph_header_footer;
      HuiFsParagraph egaMedicationPlanConsentParagraphHeaderFooter = rootView.findViewById(id);
      if (egaMedicationPlanConsentParagraphHeaderFooter == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a non-LinearLayout root fails here
      // with ClassCastException.
      return new EgaMedicationPlanConsentFragmentBinding((LinearLayout) rootView,
          egaMedicationPlanConsentConfirmation, egaMedicationPlanConsentHint,
          egaMedicationPlanConsentMedicationPlan, egaMedicationPlanConsentParagraphHeader,
          egaMedicationPlanConsentParagraphHeaderFooter);
    }
    // The message uses the full package:type/entry resource name of the last id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
