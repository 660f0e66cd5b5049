/*
 * Binds the layout resource ega_medication_edit. Both inflate overloads build the tree and pass
 * its root to bind, which resolves the single header view by id. bind then hands that view and the
 * root, cast to ConstraintLayout, to the private constructor.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaMedicationEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiFsHeader egaMedicationEditHeader;

  private EgaMedicationEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull HuiFsHeader egaMedicationEditHeader) {
    this.rootView = rootView;
    this.egaMedicationEditHeader = egaMedicationEditHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root stays the layout's own root, as the ConstraintLayout cast
    // in bind requires; passing attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_medication_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationEditBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ega_medication_edit_header;
      HuiFsHeader egaMedicationEditHeader = rootView.findViewById(id);
      if (egaMedicationEditHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a ConstraintLayout. The
      // root is kept only as rootView, with no public field for it.
      return new EgaMedicationEditBinding((ConstraintLayout) rootView, egaMedicationEditHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only a null header lookup gets here, so the message always names
    // ega_medication_edit_header's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
