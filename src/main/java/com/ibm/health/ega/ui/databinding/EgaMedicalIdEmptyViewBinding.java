/*
 * Wraps the medical ID empty-state layout, whose root is a HuiEmptyList with no child views bound;
 * inflate builds it from R.layout.ega_medical_id_empty_view and bind only checks and casts the
 * root.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiEmptyList;

public final class EgaMedicalIdEmptyViewBinding implements ViewBinding {
  @NonNull
  private final HuiEmptyList rootView;

  private EgaMedicalIdEmptyViewBinding(@NonNull HuiEmptyList rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HuiEmptyList getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicalIdEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicalIdEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_medical_id_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicalIdEmptyViewBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because, with no child lookups, casting null would not fail and
    // the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EgaMedicalIdEmptyViewBinding((HuiEmptyList) rootView);
  }
}
