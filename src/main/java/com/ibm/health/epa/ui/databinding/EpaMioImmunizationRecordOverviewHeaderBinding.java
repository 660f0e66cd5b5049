/*
 * Binds the epa_mio_immunization_record_overview_header layout, whose root is itself the only
 * bound view: a single TextView. bind does no id lookups, so no missing-view error can occur. It
 * rejects a null root and otherwise casts it, so rootView and epaVaccineRecordDetailHeader are the
 * same object.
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

public final class EpaMioImmunizationRecordOverviewHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView epaVaccineRecordDetailHeader;

  private EpaMioImmunizationRecordOverviewHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView epaVaccineRecordDetailHeader) {
    this.rootView = rootView;
    this.epaVaccineRecordDetailHeader = epaVaccineRecordDetailHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaMioImmunizationRecordOverviewHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaMioImmunizationRecordOverviewHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a given parent only shapes the layout parameters; addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.epa_mio_immunization_record_overview_header, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaMioImmunizationRecordOverviewHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView epaVaccineRecordDetailHeader = (TextView) rootView;

    return new EpaMioImmunizationRecordOverviewHeaderBinding((TextView) rootView,
        epaVaccineRecordDetailHeader);
  }
}
