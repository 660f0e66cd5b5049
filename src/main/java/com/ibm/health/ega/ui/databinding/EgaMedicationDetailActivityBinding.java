/*
 * Turns the layout resource ega_medication_detail_activity into a typed holder of its views, so
 * callers reach each child through a final field instead of repeated lookups. Callers start from a
 * LayoutInflater through either inflate method, and both end in bind; a root inflated elsewhere
 * can go straight to bind. bind casts the root, finds each child by id in a fixed order, and only
 * then calls the private constructor, so an instance exists only when every looked-up view was
 * found. When a view is absent, no instance is built and a NullPointerException names the missing
 * id.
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
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiMedicalCase;
import com.ibm.health.ui.HuiTwoActionCard;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EgaMedicationDetailActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, held as the narrower HuiActionHeaderViewFrame type; bind stores
   * this same object in egaDetailViewFrame too.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Not found by id: bind takes it from the root itself, so it is always the same instance as
   * rootView.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaDetailViewFrame;

  @NonNull
  public final HuiMedicalCase egaMedicalCaseContainer;

  @NonNull
  public final ConstraintLayout egaMedicationDetailDaytimes;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailDoctor;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailDosageform;

  @NonNull
  public final TextView egaMedicationDetailEvening;

  @NonNull
  public final HuiActionCard egaMedicationDetailHeaderAdd;

  @NonNull
  public final HuiTwoActionCard egaMedicationDetailHeaderIntake;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailHint;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailIngredients;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailManufacturer;

  @NonNull
  public final TextView egaMedicationDetailMorning;

  @NonNull
  public final TextView egaMedicationDetailNight;

  @NonNull
  public final TextView egaMedicationDetailNoon;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailNote;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailPackageSize;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailPharmacy;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailPrescription;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailPurchase;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailPzn;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailQuantity;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailTakingInterval;

  /**
   * Private, and called only at the end of bind after every lookup has succeeded, so each field
   * holds a non-null view; it only stores references and checks nothing itself.
   */
  private EgaMedicationDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame egaDetailViewFrame,
      @NonNull HuiMedicalCase egaMedicalCaseContainer,
      @NonNull ConstraintLayout egaMedicationDetailDaytimes,
      @NonNull EgaDetailViewTextRow egaMedicationDetailDoctor,
      @NonNull EgaDetailViewTextRow egaMedicationDetailDosageform,
      @NonNull TextView egaMedicationDetailEvening,
      @NonNull HuiActionCard egaMedicationDetailHeaderAdd,
      @NonNull HuiTwoActionCard egaMedicationDetailHeaderIntake,
      @NonNull EgaDetailViewTextRow egaMedicationDetailHint,
      @NonNull EgaDetailViewTextRow egaMedicationDetailIngredients,
      @NonNull EgaDetailViewTextRow egaMedicationDetailManufacturer,
      @NonNull TextView egaMedicationDetailMorning, @NonNull TextView egaMedicationDetailNight,
      @NonNull TextView egaMedicationDetailNoon,
      @NonNull EgaDetailViewTextRow egaMedicationDetailNote,
      @NonNull EgaDetailViewTextRow egaMedicationDetailPackageSize,
      @NonNull EgaDetailViewTextRow egaMedicationDetailPharmacy,
      @NonNull EgaDetailViewTextRow egaMedicationDetailPrescription,
      @NonNull EgaDetailViewTextRow egaMedicationDetailPurchase,
      @NonNull EgaDetailViewTextRow egaMedicationDetailPzn,
      @NonNull EgaDetailViewTextRow egaMedicationDetailQuantity,
      @NonNull EgaDetailViewTextRow egaMedicationDetailTakingInterval) {
    this.rootView = rootView;
    this.egaDetailViewFrame = egaDetailViewFrame;
    this.egaMedicalCaseContainer = egaMedicalCaseContainer;
    this.egaMedicationDetailDaytimes = egaMedicationDetailDaytimes;
    this.egaMedicationDetailDoctor = egaMedicationDetailDoctor;
    this.egaMedicationDetailDosageform = egaMedicationDetailDosageform;
    this.egaMedicationDetailEvening = egaMedicationDetailEvening;
    this.egaMedicationDetailHeaderAdd = egaMedicationDetailHeaderAdd;
    this.egaMedicationDetailHeaderIntake = egaMedicationDetailHeaderIntake;
    this.egaMedicationDetailHint = egaMedicationDetailHint;
    this.egaMedicationDetailIngredients = egaMedicationDetailIngredients;
    this.egaMedicationDetailManufacturer = egaMedicationDetailManufacturer;
    this.egaMedicationDetailMorning = egaMedicationDetailMorning;
    this.egaMedicationDetailNight = egaMedicationDetailNight;
    this.egaMedicationDetailNoon = egaMedicationDetailNoon;
    this.egaMedicationDetailNote = egaMedicationDetailNote;
    this.egaMedicationDetailPackageSize = egaMedicationDetailPackageSize;
    this.egaMedicationDetailPharmacy = egaMedicationDetailPharmacy;
    this.egaMedicationDetailPrescription = egaMedicationDetailPrescription;
    this.egaMedicationDetailPurchase = egaMedicationDetailPurchase;
    this.egaMedicationDetailPzn = egaMedicationDetailPzn;
    this.egaMedicationDetailQuantity = egaMedicationDetailQuantity;
    this.egaMedicationDetailTakingInterval = egaMedicationDetailTakingInterval;
  }

  /**
   * Overrides ViewBinding.getRoot with a covariant return type, so callers get the root as a
   * HuiActionHeaderViewFrame without casting.
   */
  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is built with no parent, so the root gets no
   * layout parameters from a container and is not attached anywhere; the caller must place
   * getRoot() into a hierarchy itself.
   */
  @NonNull
  public static EgaMedicationDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. The parent only supplies
    // layout parameters, and the attach happens by hand below. This keeps root as the layout's own
    // root rather than the parent, which the cast in bind needs.
    View root = inflater.inflate(R.layout.ega_medication_detail_activity, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly; with a
    // null parent only false is usable.
    if (attachToParent) {
      parent.addView(root);
    }
    // The views are resolved after the attach, so if a view is missing, bind throws while the root
    // is already added to parent.
    return bind(root);
  }

  @NonNull
  public static EgaMedicationDetailActivityBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root itself serves as egaDetailViewFrame. When the layout's root is another view type,
      // this cast throws ClassCastException rather than the NullPointerException below. No break
      // can happen before id is first written, which is why reading id after the block is well
      // defined.
      HuiActionHeaderViewFrame egaDetailViewFrame = (HuiActionHeaderViewFrame) rootView;

      // Each step writes id before its lookup, so at a break id holds exactly the id that failed.
      // Only the first absent view in this order is reported: with both the morning and night
      // views absent, the morning lookup breaks first and only its name appears in the message.
      id = R.id.ega_medical_case_container;
      // findViewById searches the root and its descendants and returns null when nothing has this
      // id. The result is cast to the declared type, so a view with the right id but the wrong
      // class throws ClassCastException instead of being reported as missing.
      HuiMedicalCase egaMedicalCaseContainer = rootView.findViewById(id);
      if (egaMedicalCaseContainer == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_daytimes;
      ConstraintLayout egaMedicationDetailDaytimes = rootView.findViewById(id);
      if (egaMedicationDetailDaytimes == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_doctor;
      EgaDetailViewTextRow egaMedicationDetailDoctor = rootView.findViewById(id);
      if (egaMedicationDetailDoctor == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_dosageform;
      EgaDetailViewTextRow egaMedicationDetailDosageform = rootView.findViewById(id);
      if (egaMedicationDetailDosageform == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_evening;
      TextView egaMedicationDetailEvening = rootView.findViewById(id);
      if (egaMedicationDetailEvening == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_header_add;
      HuiActionCard egaMedicationDetailHeaderAdd = rootView.findViewById(id);
      if (egaMedicationDetailHeaderAdd == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_header_intake;
      HuiTwoActionCard egaMedicationDetailHeaderIntake = rootView.findViewById(id);
      if (egaMedicationDetailHeaderIntake == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_hint;
      EgaDetailViewTextRow egaMedicationDetailHint = rootView.findViewById(id);
      if (egaMedicationDetailHint == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_ingredients;
      EgaDetailViewTextRow egaMedicationDetailIngredients = rootView.findViewById(id);
      if (egaMedicationDetailIngredients == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_manufacturer;
      EgaDetailViewTextRow egaMedicationDetailManufacturer = rootView.findViewById(id);
      if (egaMedicationDetailManufacturer == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_morning;
      TextView egaMedicationDetailMorning = rootView.findViewById(id);
      if (egaMedicationDetailMorning == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_night;
      TextView egaMedicationDetailNight = rootView.findViewById(id);
      if (egaMedicationDetailNight == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_noon;
      TextView egaMedicationDetailNoon = rootView.findViewById(id);
      if (egaMedicationDetailNoon == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_note;
      EgaDetailViewTextRow egaMedicationDetailNote = rootView.findViewById(id);
      if (egaMedicationDetailNote == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_package_size;
      EgaDetailViewTextRow egaMedicationDetailPackageSize = rootView.findViewById(id);
      if (egaMedicationDetailPackageSize == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_pharmacy;
      EgaDetailViewTextRow egaMedicationDetailPharmacy = rootView.findViewById(id);
      if (egaMedicationDetailPharmacy == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_prescription;
      EgaDetailViewTextRow egaMedicationDetailPrescription = rootView.findViewById(id);
      if (egaMedicationDetailPrescription == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_purchase;
      EgaDetailViewTextRow egaMedicationDetailPurchase = rootView.findViewById(id);
      if (egaMedicationDetailPurchase == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_pzn;
      EgaDetailViewTextRow egaMedicationDetailPzn = rootView.findViewById(id);
      if (egaMedicationDetailPzn == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_quantity;
      EgaDetailViewTextRow egaMedicationDetailQuantity = rootView.findViewById(id);
      if (egaMedicationDetailQuantity == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_taking_interval;
      EgaDetailViewTextRow egaMedicationDetailTakingInterval = rootView.findViewById(id);
      if (egaMedicationDetailTakingInterval == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is passed twice, as
      // rootView and as egaDetailViewFrame.
      return new EgaMedicationDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaDetailViewFrame, egaMedicalCaseContainer, egaMedicationDetailDaytimes,
          egaMedicationDetailDoctor, egaMedicationDetailDosageform, egaMedicationDetailEvening,
          egaMedicationDetailHeaderAdd, egaMedicationDetailHeaderIntake, egaMedicationDetailHint,
          egaMedicationDetailIngredients, egaMedicationDetailManufacturer,
          egaMedicationDetailMorning, egaMedicationDetailNight, egaMedicationDetailNoon,
          egaMedicationDetailNote, egaMedicationDetailPackageSize, egaMedicationDetailPharmacy,
          egaMedicationDetailPrescription, egaMedicationDetailPurchase, egaMedicationDetailPzn,
          egaMedicationDetailQuantity, egaMedicationDetailTakingInterval);
    }
    // Reached only through a break, with id on the lookup that returned null; getResourceName
    // turns that number into its full resource name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull return true, so callers see the
    // failure when binding rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
