/*
 * Binds the PDF layout, a LinearLayout root with one HuiAttachment child found by ID. Inflation
 * always passes through bind, which either returns a binding with both views set or throws with
 * the name of the missing ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiAttachment;

public final class EgaAnamnesisPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiAttachment egaAnamnesePdfAttachment;

  private EgaAnamnesisPdfBinding(@NonNull LinearLayout rootView,
      @NonNull HuiAttachment egaAnamnesePdfAttachment) {
    this.rootView = rootView;
    this.egaAnamnesePdfAttachment = egaAnamnesePdfAttachment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView, so
    // attachToParent true requires a non-null parent.
    final View root = inflater.inflate(R.layout.ega_anamnesis_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisPdfBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // With a single required child, the block exits to the error path only when the attachment ID
    // is not found in the root or its descendants.
    missingId: {
      id = R.id.ega_anamnese_pdf_attachment;
      HuiAttachment egaAnamnesePdfAttachment = rootView.findViewById(id);
      if (egaAnamnesePdfAttachment == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the inflated root is not a LinearLayout.
      return new EgaAnamnesisPdfBinding((LinearLayout) rootView, egaAnamnesePdfAttachment);
    }
    // Runs only after the break, so id is always the attachment's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
