/*
 * Wraps the ega_emergency_contact_item_list layout, whose root is itself a HuiListElementDetail
 * with no child views to look up. bind checks only for a null root, then uses that single view for
 * both getRoot and egaMedicalIdListElementDetail.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiListElementDetail;

public final class EgaEmergencyContactItemListBinding implements ViewBinding {
  @NonNull
  private final HuiListElementDetail rootView;

  @NonNull
  public final HuiListElementDetail egaMedicalIdListElementDetail;

  private EgaEmergencyContactItemListBinding(@NonNull HuiListElementDetail rootView,
      @NonNull HuiListElementDetail egaMedicalIdListElementDetail) {
    this.rootView = rootView;
    this.egaMedicalIdListElementDetail = egaMedicalIdListElementDetail;
  }

  @Override
  @NonNull
  public HuiListElementDetail getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaEmergencyContactItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaEmergencyContactItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_emergency_contact_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaEmergencyContactItemListBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and would
    // yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the bound element, so both fields refer to the same object; a root of
    // any other class throws ClassCastException.
    HuiListElementDetail egaMedicalIdListElementDetail = (HuiListElementDetail) rootView;
    return new EgaEmergencyContactItemListBinding((HuiListElementDetail) rootView,
        egaMedicalIdListElementDetail);
  }
}
