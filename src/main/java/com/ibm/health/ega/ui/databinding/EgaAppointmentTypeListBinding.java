/*
 * Wraps the appointment type list layout, whose LinearLayout root holds a single required
 * FrameLayout, so callers get that container as a typed field. inflate builds the tree and passes
 * it to bind, which checks the container exists before constructing the object.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaAppointmentTypeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout egaAppointmentTypeListContainer;

  private EgaAppointmentTypeListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout egaAppointmentTypeListContainer) {
    this.rootView = rootView;
    this.egaAppointmentTypeListContainer = egaAppointmentTypeListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAppointmentTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAppointmentTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_appointment_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAppointmentTypeListBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if replaces the labelled block that the multi-view
    // bindings use to carry the failing id.
    int id = R.id.ega_appointment_type_list_container;
    FrameLayout egaAppointmentTypeListContainer = rootView.findViewById(id);
    if (egaAppointmentTypeListContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root happens only after the container lookup succeeds; a root that is not a
    // LinearLayout throws ClassCastException here.
    return new EgaAppointmentTypeListBinding((LinearLayout) rootView,
        egaAppointmentTypeListContainer);
  }
}
