/*
 * Binds the medication protocol PDF layout: a LinearLayout root holding one required HuiAttachment
 * view. inflate builds the layout and passes its root to bind, which finds the attachment by id
 * and returns a binding with both references, or throws naming the id when it is absent.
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

public final class EgaMedicationProtocolPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiAttachment egaMedicationProtocolPdfAttachment;

  private EgaMedicationProtocolPdfBinding(@NonNull LinearLayout rootView,
      @NonNull HuiAttachment egaMedicationProtocolPdfAttachment) {
    this.rootView = rootView;
    this.egaMedicationProtocolPdfAttachment = egaMedicationProtocolPdfAttachment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static EgaMedicationProtocolPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and adds the root itself only when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static EgaMedicationProtocolPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medication_protocol_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationProtocolPdfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ega_medication_protocol_pdf_attachment;
      HuiAttachment egaMedicationProtocolPdfAttachment = rootView.findViewById(id);
      if (egaMedicationProtocolPdfAttachment == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new EgaMedicationProtocolPdfBinding((LinearLayout) rootView,
          egaMedicationProtocolPdfAttachment);
    }
    // With one lookup, id here is always the attachment's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
