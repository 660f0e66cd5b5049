/*
 * Binds the appointment detail layout, whose top view is an action header frame, to its three text
 * rows for comment, date and type and to the medical case view. The frame field is the root itself
 * rather than a looked-up child, so it and getRoot return the same object. bind resolves the rows
 * and the medical case in order and throws a NullPointerException naming the first missing
 * identifier. inflate reaches bind after inflating without attaching and, if asked, adding the
 * root to a non-null parent.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiMedicalCase;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EgaAppointmentDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final EgaDetailViewTextRow egaAppointmentDetailComment;

  @NonNull
  public final EgaDetailViewTextRow egaAppointmentDetailDate;

  @NonNull
  public final EgaDetailViewTextRow egaAppointmentDetailType;

  /**
   * This is the same object as rootView; bind assigns it from the cast root and does not look it
   * up by id.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaDetailViewFrame;

  @NonNull
  public final HuiMedicalCase egaMedicalCaseContainer;

  private EgaAppointmentDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull EgaDetailViewTextRow egaAppointmentDetailComment,
      @NonNull EgaDetailViewTextRow egaAppointmentDetailDate,
      @NonNull EgaDetailViewTextRow egaAppointmentDetailType,
      @NonNull HuiActionHeaderViewFrame egaDetailViewFrame,
      @NonNull HuiMedicalCase egaMedicalCaseContainer) {
    this.rootView = rootView;
    this.egaAppointmentDetailComment = egaAppointmentDetailComment;
    this.egaAppointmentDetailDate = egaAppointmentDetailDate;
    this.egaAppointmentDetailType = egaAppointmentDetailType;
    this.egaDetailViewFrame = egaDetailViewFrame;
    this.egaMedicalCaseContainer = egaMedicalCaseContainer;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAppointmentDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAppointmentDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_appointment_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAppointmentDetailActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The three text rows are looked up first, in the order comment, date, type, before the frame
    // and the medical case.
    missingId: {
      id = R.id.ega_appointment_detail_comment;
      EgaDetailViewTextRow egaAppointmentDetailComment = rootView.findViewById(id);
      if (egaAppointmentDetailComment == null) {
        break missingId;
      }

      id = R.id.ega_appointment_detail_date;
      EgaDetailViewTextRow egaAppointmentDetailDate = rootView.findViewById(id);
      if (egaAppointmentDetailDate == null) {
        break missingId;
      }

      id = R.id.ega_appointment_detail_type;
      EgaDetailViewTextRow egaAppointmentDetailType = rootView.findViewById(id);
      if (egaAppointmentDetailType == null) {
        break missingId;
      }

      // No lookup or null check is needed for the frame because it is the root itself; id keeps
      // the type row's identifier until the next assignment.
      HuiActionHeaderViewFrame egaDetailViewFrame = (HuiActionHeaderViewFrame) rootView;
      id = R.id.ega_medical_case_container;
      HuiMedicalCase egaMedicalCaseContainer = rootView.findViewById(id);
      if (egaMedicalCaseContainer == null) {
        break missingId;
      }

      return new EgaAppointmentDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaAppointmentDetailComment, egaAppointmentDetailDate, egaAppointmentDetailType,
          egaDetailViewFrame, egaMedicalCaseContainer);
    }
    // If only the medical case view is missing, id holds R.id.ega_medical_case_container, because
    // the frame step never changes id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
