/*
 * Binds one row of the epa_mio_immunization_record_overview_item layout: a ConstraintLayout root
 * holding an arrow image, a title and two subtitle texts. inflate loads the layout and hands the
 * root to bind. bind looks up the four children in a fixed order and builds the binding only when
 * every lookup succeeds; otherwise it throws, naming the first absent id. No field aliases the
 * root, so the ConstraintLayout is reached only through getRoot.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

public final class EpaMioImmunizationRecordOverviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView epaVaccineRecordDetailItemArrow;

  @NonNull
  public final TextView epaVaccineRecordDetailItemSubtitle1;

  @NonNull
  public final TextView epaVaccineRecordDetailItemSubtitle2;

  @NonNull
  public final TextView epaVaccineRecordDetailItemTitle;

  private EpaMioImmunizationRecordOverviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView epaVaccineRecordDetailItemArrow,
      @NonNull TextView epaVaccineRecordDetailItemSubtitle1,
      @NonNull TextView epaVaccineRecordDetailItemSubtitle2,
      @NonNull TextView epaVaccineRecordDetailItemTitle) {
    this.rootView = rootView;
    this.epaVaccineRecordDetailItemArrow = epaVaccineRecordDetailItemArrow;
    this.epaVaccineRecordDetailItemSubtitle1 = epaVaccineRecordDetailItemSubtitle1;
    this.epaVaccineRecordDetailItemSubtitle2 = epaVaccineRecordDetailItemSubtitle2;
    this.epaVaccineRecordDetailItemTitle = epaVaccineRecordDetailItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaMioImmunizationRecordOverviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaMioImmunizationRecordOverviewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.epa_mio_immunization_record_overview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaMioImmunizationRecordOverviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.epa_vaccine_record_detail_item_arrow;
      // findViewById searches the root and its descendants. The result is typed by the local
      // variable, so a view of another class under this id throws ClassCastException rather than
      // taking the missing-view path.
      ImageView epaVaccineRecordDetailItemArrow = rootView.findViewById(id);
      if (epaVaccineRecordDetailItemArrow == null) {
        break missingId;
      }

      id = R.id.epa_vaccine_record_detail_item_subtitle1;
      TextView epaVaccineRecordDetailItemSubtitle1 = rootView.findViewById(id);
      if (epaVaccineRecordDetailItemSubtitle1 == null) {
        break missingId;
      }

      id = R.id.epa_vaccine_record_detail_item_subtitle2;
      TextView epaVaccineRecordDetailItemSubtitle2 = rootView.findViewById(id);
      if (epaVaccineRecordDetailItemSubtitle2 == null) {
        break missingId;
      }

      id = R.id.epa_vaccine_record_detail_item_title;
      TextView epaVaccineRecordDetailItemTitle = rootView.findViewById(id);
      if (epaVaccineRecordDetailItemTitle == null) {
        break missingId;
      }

      // The root cast runs only after all four children were found, so a missing child is reported
      // before a wrong root type.
      return new EpaMioImmunizationRecordOverviewItemBinding((ConstraintLayout) rootView,
          epaVaccineRecordDetailItemArrow, epaVaccineRecordDetailItemSubtitle1,
          epaVaccineRecordDetailItemSubtitle2, epaVaccineRecordDetailItemTitle);
    }
    // If subtitle1 and subtitle2 are both absent, the first break fires at subtitle1, so only
    // R.id.epa_vaccine_record_detail_item_subtitle1 appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
