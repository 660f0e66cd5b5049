/*
 * Wraps the view inflated from the latest-diagnosis title layout, whose root must be a
 * HuiSectionTitle. That root is exposed both through getRoot() and as egaConditionDiagnosisTitle.
 * Inflating goes through bind, and bind also accepts an already inflated view.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiSectionTitle;

public final class EgaConditionSectionLatestDiagnoseTitleBinding implements ViewBinding {
  @NonNull
  private final HuiSectionTitle rootView;

  @NonNull
  public final HuiSectionTitle egaConditionDiagnosisTitle;

  private EgaConditionSectionLatestDiagnoseTitleBinding(@NonNull HuiSectionTitle rootView,
      @NonNull HuiSectionTitle egaConditionDiagnosisTitle) {
    this.rootView = rootView;
    this.egaConditionDiagnosisTitle = egaConditionDiagnosisTitle;
  }

  @Override
  @NonNull
  public HuiSectionTitle getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaConditionSectionLatestDiagnoseTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaConditionSectionLatestDiagnoseTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_condition_section_latest_diagnose_title, parent, false);
    // Inflation never attaches by itself; giving the parent to the inflater only supplies layout
    // parameters. The root is added to the parent here when asked, and that needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaConditionSectionLatestDiagnoseTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the title field and the root are the same object, and a root that
    // is not a HuiSectionTitle throws ClassCastException.
    HuiSectionTitle egaConditionDiagnosisTitle = (HuiSectionTitle) rootView;

    return new EgaConditionSectionLatestDiagnoseTitleBinding((HuiSectionTitle) rootView, egaConditionDiagnosisTitle);
  }
}
