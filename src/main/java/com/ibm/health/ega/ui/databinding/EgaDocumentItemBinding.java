/*
 * Binds the ega_document_item layout, a CardView root with five TextViews and one
 * AppCompatImageView, to public final fields. inflate delegates to bind, which finds each of the
 * six ids in declaration order and throws on the first missing one, so a returned instance holds
 * all six views. Callers may also call bind directly on a CardView inflated elsewhere.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaDocumentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView egaDocumentListElementDetail;

  @NonNull
  public final TextView egaDocumentTypeOrAppointmentHour;

  @NonNull
  public final TextView egaItemIsNew;

  @NonNull
  public final AppCompatImageView egaItemTypeIcon;

  @NonNull
  public final TextView epaMedicationItemSubtitle;

  @NonNull
  public final TextView epaMedicationItemText;

  /**
   * The private constructor is reached only from bind, once all six views are found; four
   * arguments share the TextView type, so their order must match the fields or values would land
   * in the wrong field without a compile error.
   */
  private EgaDocumentItemBinding(@NonNull CardView rootView,
      @NonNull TextView egaDocumentListElementDetail,
      @NonNull TextView egaDocumentTypeOrAppointmentHour, @NonNull TextView egaItemIsNew,
      @NonNull AppCompatImageView egaItemTypeIcon, @NonNull TextView epaMedicationItemSubtitle,
      @NonNull TextView epaMedicationItemText) {
    this.rootView = rootView;
    this.egaDocumentListElementDetail = egaDocumentListElementDetail;
    this.egaDocumentTypeOrAppointmentHour = egaDocumentTypeOrAppointmentHour;
    this.egaItemIsNew = egaItemIsNew;
    this.egaItemTypeIcon = egaItemTypeIcon;
    this.epaMedicationItemSubtitle = epaMedicationItemSubtitle;
    this.epaMedicationItemText = epaMedicationItemText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, so the CardView
    // is returned without them and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the card get layout params for that container, and false keeps the
    // return value the card itself rather than parent, as bind needs.
    View root = inflater.inflate(R.layout.ega_document_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ids are checked in the order listed below; when several are missing only the first,
    // starting with ega_document_list_element_detail, appears in the exception.
    missingId: {
      id = R.id.ega_document_list_element_detail;
      TextView egaDocumentListElementDetail = rootView.findViewById(id);
      if (egaDocumentListElementDetail == null) {
        break missingId;
      }

      id = R.id.ega_document_type_or_appointment_hour;
      TextView egaDocumentTypeOrAppointmentHour = rootView.findViewById(id);
      if (egaDocumentTypeOrAppointmentHour == null) {
        break missingId;
      }

      id = R.id.ega_item_is_new;
      TextView egaItemIsNew = rootView.findViewById(id);
      if (egaItemIsNew == null) {
        break missingId;
      }

      id = R.id.ega_item_type_icon;
      // The generic findViewById result is cast on assignment, so a plain ImageView that is not an
      // AppCompatImageView under this id would throw ClassCastException here rather than give
      // null.
      AppCompatImageView egaItemTypeIcon = rootView.findViewById(id);
      if (egaItemTypeIcon == null) {
        break missingId;
      }

      id = R.id.epa_medication_item_subtitle;
      TextView epaMedicationItemSubtitle = rootView.findViewById(id);
      if (epaMedicationItemSubtitle == null) {
        break missingId;
      }

      id = R.id.epa_medication_item_text;
      TextView epaMedicationItemText = rootView.findViewById(id);
      if (epaMedicationItemText == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException before any binding is
      // built.
      return new EgaDocumentItemBinding((CardView) rootView, egaDocumentListElementDetail,
          egaDocumentTypeOrAppointmentHour, egaItemIsNew, egaItemTypeIcon,
          epaMedicationItemSubtitle, epaMedicationItemText);
    }
    // The message carries the full resource name of the first missing id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
