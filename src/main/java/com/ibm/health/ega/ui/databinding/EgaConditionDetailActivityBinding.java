/*
 * Holds the views of the ega_condition_detail_activity layout, whose root is a
 * HuiActionHeaderViewFrame. bind looks up two EgaDetailViewTextRow children, a RecyclerView and a
 * HuiMedicalCase by id, and reuses the root itself as egaDetailViewFrame, so getRoot and that
 * field return one object. The private constructor receives only views that bind has checked for
 * null.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiMedicalCase;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EgaConditionDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final EgaDetailViewTextRow egaConditionDuration;

  @NonNull
  public final EgaDetailViewTextRow egaConditionPeriod;

  @NonNull
  public final HuiActionHeaderViewFrame egaDetailViewFrame;

  @NonNull
  public final RecyclerView egaDiagnoseRv;

  @NonNull
  public final HuiMedicalCase egaMedicalCaseContainer;

  private EgaConditionDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull EgaDetailViewTextRow egaConditionDuration,
      @NonNull EgaDetailViewTextRow egaConditionPeriod,
      @NonNull HuiActionHeaderViewFrame egaDetailViewFrame, @NonNull RecyclerView egaDiagnoseRv,
      @NonNull HuiMedicalCase egaMedicalCaseContainer) {
    this.rootView = rootView;
    this.egaConditionDuration = egaConditionDuration;
    this.egaConditionPeriod = egaConditionPeriod;
    this.egaDetailViewFrame = egaDetailViewFrame;
    this.egaDiagnoseRv = egaDiagnoseRv;
    this.egaMedicalCaseContainer = egaMedicalCaseContainer;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaConditionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching, so the root gets no layout params
    // from a parent and the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaConditionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under attachToParent alone; setting that flag with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.ega_condition_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaConditionDetailActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checks run duration, period, diagnose list, medical case; the first null one is named, so
      // with period and medical case both absent the message names ega_condition_period.
      id = R.id.ega_condition_duration;
      EgaDetailViewTextRow egaConditionDuration = rootView.findViewById(id);
      if (egaConditionDuration == null) {
        break missingId;
      }

      id = R.id.ega_condition_period;
      EgaDetailViewTextRow egaConditionPeriod = rootView.findViewById(id);
      if (egaConditionPeriod == null) {
        break missingId;
      }

      // This cast sits between lookups: a root of another type throws ClassCastException here,
      // after the two rows were found but before ega_diagnose_rv is searched.
      HuiActionHeaderViewFrame egaDetailViewFrame = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_diagnose_rv;
      RecyclerView egaDiagnoseRv = rootView.findViewById(id);
      if (egaDiagnoseRv == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_container;
      HuiMedicalCase egaMedicalCaseContainer = rootView.findViewById(id);
      if (egaMedicalCaseContainer == null) {
        break missingId;
      }

      return new EgaConditionDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaConditionDuration, egaConditionPeriod, egaDetailViewFrame, egaDiagnoseRv,
          egaMedicalCaseContainer);
    }
    // id still holds whichever of the four lookups broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
