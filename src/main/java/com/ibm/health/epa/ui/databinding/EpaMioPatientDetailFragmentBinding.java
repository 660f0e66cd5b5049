/*
 * Binds the epa_mio_patient_detail_fragment layout: a HuiActionHeaderViewFrame root holding a
 * divider, a name TextView and eight EgaDetailViewTextRow rows. inflate loads the layout and
 * passes the root to bind. bind looks up the ten children one after another in the order shown and
 * stops at the first absent one, throwing a NullPointerException that names that id. Only when all
 * ten are present is the root cast and the binding built, holding final references to every child
 * and, twice, to the root.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EpaMioPatientDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Typed as a plain View, so a view of any class under this id passes the lookup.
   */
  @NonNull
  public final View epaEntererContainerDivider;

  @NonNull
  public final EgaDetailViewTextRow epaPatientDataAddress;

  @NonNull
  public final EgaDetailViewTextRow epaPatientDataBirthday;

  @NonNull
  public final EgaDetailViewTextRow epaPatientDataGender;

  @NonNull
  public final EgaDetailViewTextRow epaPatientDataInsuranceIdKvk;

  @NonNull
  public final EgaDetailViewTextRow epaPatientDataInsuranceNumber;

  @NonNull
  public final EgaDetailViewTextRow epaPatientDataInsuranceNumberPkv;

  @NonNull
  public final TextView epaPatientDataName;

  @NonNull
  public final EgaDetailViewTextRow epaPatientDataPassportNumber;

  @NonNull
  public final EgaDetailViewTextRow epaPatientDataPatientId;

  /**
   * The same object as rootView; bind hands the cast root in for both parameters.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  /**
   * The parameter order must match the argument order in bind. Eight parameters share the type
   * EgaDetailViewTextRow, so swapping two would still compile while mixing up the rows.
   */
  private EpaMioPatientDetailFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull View epaEntererContainerDivider, @NonNull EgaDetailViewTextRow epaPatientDataAddress,
      @NonNull EgaDetailViewTextRow epaPatientDataBirthday,
      @NonNull EgaDetailViewTextRow epaPatientDataGender,
      @NonNull EgaDetailViewTextRow epaPatientDataInsuranceIdKvk,
      @NonNull EgaDetailViewTextRow epaPatientDataInsuranceNumber,
      @NonNull EgaDetailViewTextRow epaPatientDataInsuranceNumberPkv,
      @NonNull TextView epaPatientDataName,
      @NonNull EgaDetailViewTextRow epaPatientDataPassportNumber,
      @NonNull EgaDetailViewTextRow epaPatientDataPatientId,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaEntererContainerDivider = epaEntererContainerDivider;
    this.epaPatientDataAddress = epaPatientDataAddress;
    this.epaPatientDataBirthday = epaPatientDataBirthday;
    this.epaPatientDataGender = epaPatientDataGender;
    this.epaPatientDataInsuranceIdKvk = epaPatientDataInsuranceIdKvk;
    this.epaPatientDataInsuranceNumber = epaPatientDataInsuranceNumber;
    this.epaPatientDataInsuranceNumberPkv = epaPatientDataInsuranceNumberPkv;
    this.epaPatientDataName = epaPatientDataName;
    this.epaPatientDataPassportNumber = epaPatientDataPassportNumber;
    this.epaPatientDataPatientId = epaPatientDataPatientId;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaMioPatientDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaMioPatientDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters because attachToRoot is false; with
    // attachToParent true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.epa_mio_patient_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaMioPatientDetailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.epa_enterer_container_divider;
      View epaEntererContainerDivider = rootView.findViewById(id);
      if (epaEntererContainerDivider == null) {
        break missingId;
      }

      id = R.id.epa_patient_data_address;
      EgaDetailViewTextRow epaPatientDataAddress = rootView.findViewById(id);
      if (epaPatientDataAddress == null) {
        break missingId;
      }

      id = R.id.epa_patient_data_birthday;
      EgaDetailViewTextRow epaPatientDataBirthday = rootView.findViewById(id);
      if (epaPatientDataBirthday == null) {
        break missingId;
      }

      id = R.id.epa_patient_data_gender;
      EgaDetailViewTextRow epaPatientDataGender = rootView.findViewById(id);
      if (epaPatientDataGender == null) {
        break missingId;
      }

      id = R.id.epa_patient_data_insurance_id_kvk;
      EgaDetailViewTextRow epaPatientDataInsuranceIdKvk = rootView.findViewById(id);
      if (epaPatientDataInsuranceIdKvk == null) {
        break missingId;
      }

      id = R.id.epa_patient_data_insurance_number;
      EgaDetailViewTextRow epaPatientDataInsuranceNumber = rootView.findViewById(id);
      if (epaPatientDataInsuranceNumber == null) {
        break missingId;
      }

      id = R.id.epa_patient_data_insurance_number_pkv;
      EgaDetailViewTextRow epaPatientDataInsuranceNumberPkv = rootView.findViewById(id);
      if (epaPatientDataInsuranceNumberPkv == null) {
        break missingId;
      }

      id = R.id.epa_patient_data_name;
      // The name is a plain TextView, unlike the EgaDetailViewTextRow rows around it, so a row
      // placed under this id would still match.
      TextView epaPatientDataName = rootView.findViewById(id);
      if (epaPatientDataName == null) {
        break missingId;
      }

      id = R.id.epa_patient_data_passport_number;
      EgaDetailViewTextRow epaPatientDataPassportNumber = rootView.findViewById(id);
      if (epaPatientDataPassportNumber == null) {
        break missingId;
      }

      id = R.id.epa_patient_data_patient_id;
      EgaDetailViewTextRow epaPatientDataPatientId = rootView.findViewById(id);
      if (epaPatientDataPatientId == null) {
        break missingId;
      }

      // This cast runs only after all ten lookups succeed; a root of another type throws
      // ClassCastException instead of the missing-view exception.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaMioPatientDetailFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaEntererContainerDivider, epaPatientDataAddress, epaPatientDataBirthday,
          epaPatientDataGender, epaPatientDataInsuranceIdKvk, epaPatientDataInsuranceNumber,
          epaPatientDataInsuranceNumberPkv, epaPatientDataName, epaPatientDataPassportNumber,
          epaPatientDataPatientId, frameView);
    }
    // If the address row is absent, the lookups stop after the divider and the address check, so
    // none of the later eight rows is searched. The message names epa_patient_data_address even if
    // other rows are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
