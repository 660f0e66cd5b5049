/*
 * Wraps the ega_common_medical_case_tag layout, whose root is a lone TextView exposed both as the
 * root and as egaMedicalCaseTagTv.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonMedicalCaseTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView egaMedicalCaseTagTv;

  private EgaCommonMedicalCaseTagBinding(@NonNull TextView rootView,
      @NonNull TextView egaMedicalCaseTagTv) {
    this.rootView = rootView;
    this.egaMedicalCaseTagTv = egaMedicalCaseTagTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonMedicalCaseTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonMedicalCaseTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.ega_common_medical_case_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonMedicalCaseTagBinding bind(@NonNull View rootView) {
    // Checked up front because the casts below would let a null root through and produce a binding
    // holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a TextView.
    TextView egaMedicalCaseTagTv = (TextView) rootView;

    return new EgaCommonMedicalCaseTagBinding((TextView) rootView, egaMedicalCaseTagTv);
  }
}
