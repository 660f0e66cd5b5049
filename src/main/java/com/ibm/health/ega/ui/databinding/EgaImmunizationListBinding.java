/*
 * Binds the immunization list layout, a LinearLayout root, to its single FrameLayout child found
 * by ID. inflate loads the layout and delegates to bind, which throws a NullPointerException
 * naming the ID if that child is absent.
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

public final class EgaImmunizationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout egaImmunizationListContainer;

  private EgaImmunizationListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout egaImmunizationListContainer) {
    this.rootView = rootView;
    this.egaImmunizationListContainer = egaImmunizationListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaImmunizationListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaImmunizationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_immunization_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaImmunizationListBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break can only come from ega_immunization_list_container, and id
    // then holds that ID.
    missingId: {
      id = R.id.ega_immunization_list_container;
      FrameLayout egaImmunizationListContainer = rootView.findViewById(id);
      if (egaImmunizationListContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new EgaImmunizationListBinding((LinearLayout) rootView, egaImmunizationListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
