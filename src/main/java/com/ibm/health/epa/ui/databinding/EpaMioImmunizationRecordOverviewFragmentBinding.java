/*
 * Binds the epa_mio_immunization_record_overview_fragment layout: a HuiActionHeaderViewFrame root
 * holding an empty-state HuiEmptyList and a RecyclerView for the records. inflate loads the layout
 * and hands the root to bind. bind finds the empty state first and the list second, throwing a
 * NullPointerException that names the first absent id; when both exist it returns a binding that
 * keeps the root under two names.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiEmptyList;

public final class EpaMioImmunizationRecordOverviewFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiEmptyList epaVaccineRecordEmptyState;

  @NonNull
  public final RecyclerView epaVaccineRecordList;

  /**
   * Refers to the same object as rootView, so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaMioImmunizationRecordOverviewFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiEmptyList epaVaccineRecordEmptyState, @NonNull RecyclerView epaVaccineRecordList,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaVaccineRecordEmptyState = epaVaccineRecordEmptyState;
    this.epaVaccineRecordList = epaVaccineRecordList;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaMioImmunizationRecordOverviewFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaMioImmunizationRecordOverviewFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the parent only shapes layout parameters;
    // when attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.epa_mio_immunization_record_overview_fragment, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaMioImmunizationRecordOverviewFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.epa_vaccine_record_empty_state;
      HuiEmptyList epaVaccineRecordEmptyState = rootView.findViewById(id);
      if (epaVaccineRecordEmptyState == null) {
        break missingId;
      }

      id = R.id.epa_vaccine_record_list;
      RecyclerView epaVaccineRecordList = rootView.findViewById(id);
      if (epaVaccineRecordList == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another class throws ClassCastException here
      // instead of the missing-view exception. The cast runs only after both children were found.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaMioImmunizationRecordOverviewFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaVaccineRecordEmptyState, epaVaccineRecordList, frameView);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
