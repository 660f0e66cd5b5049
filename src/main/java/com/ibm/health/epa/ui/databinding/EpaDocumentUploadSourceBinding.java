/*
 * Holds typed references to the views of the epa_document_upload_source layout, rooted in a
 * ScrollView. Inflation goes through bind, which finds each required child by id in a fixed order
 * and throws an exception naming the first one that is absent. Otherwise bind fills the private
 * constructor once, and the fields stay fixed from then on.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiFsPickerField;

public final class EpaDocumentUploadSourceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final HuiFsPickerField epaDocumentUploadEndTime;

  @NonNull
  public final HuiFsPickerField epaDocumentUploadEvents;

  @NonNull
  public final HuiFsPickerField epaDocumentUploadFacility;

  @NonNull
  public final TextView epaDocumentUploadOptional;

  @NonNull
  public final HuiFsPickerField epaDocumentUploadPractice;

  @NonNull
  public final ConstraintLayout epaDocumentUploadSourceBottomView;

  /**
   * Not found by id: bind sets it by casting the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final ScrollView epaDocumentUploadSourceRootView;

  @NonNull
  public final HuiFsPickerField epaDocumentUploadStartTime;

  private EpaDocumentUploadSourceBinding(@NonNull ScrollView rootView,
      @NonNull HuiFsPickerField epaDocumentUploadEndTime,
      @NonNull HuiFsPickerField epaDocumentUploadEvents,
      @NonNull HuiFsPickerField epaDocumentUploadFacility, @NonNull TextView epaDocumentUploadOptional,
      @NonNull HuiFsPickerField epaDocumentUploadPractice,
      @NonNull ConstraintLayout epaDocumentUploadSourceBottomView,
      @NonNull ScrollView epaDocumentUploadSourceRootView,
      @NonNull HuiFsPickerField epaDocumentUploadStartTime) {
    this.rootView = rootView;
    this.epaDocumentUploadEndTime = epaDocumentUploadEndTime;
    this.epaDocumentUploadEvents = epaDocumentUploadEvents;
    this.epaDocumentUploadFacility = epaDocumentUploadFacility;
    this.epaDocumentUploadOptional = epaDocumentUploadOptional;
    this.epaDocumentUploadPractice = epaDocumentUploadPractice;
    this.epaDocumentUploadSourceBottomView = epaDocumentUploadSourceBottomView;
    this.epaDocumentUploadSourceRootView = epaDocumentUploadSourceRootView;
    this.epaDocumentUploadStartTime = epaDocumentUploadStartTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDocumentUploadSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDocumentUploadSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent, and the parent only supplies layout params. Attaching is done by hand below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.epa_document_upload_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDocumentUploadSourceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Lookups stop at the first null, so only one missing id is reported even if several views are
    // absent.
    missingId: {
      id = R.id.epa_document_upload_end_time;
      HuiFsPickerField epaDocumentUploadEndTime = rootView.findViewById(id);
      if (epaDocumentUploadEndTime == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_events;
      HuiFsPickerField epaDocumentUploadEvents = rootView.findViewById(id);
      if (epaDocumentUploadEvents == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_facility;
      HuiFsPickerField epaDocumentUploadFacility = rootView.findViewById(id);
      if (epaDocumentUploadFacility == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_optional;
      TextView epaDocumentUploadOptional = rootView.findViewById(id);
      if (epaDocumentUploadOptional == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_practice;
      HuiFsPickerField epaDocumentUploadPractice = rootView.findViewById(id);
      if (epaDocumentUploadPractice == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_source_bottom_view;
      ConstraintLayout epaDocumentUploadSourceBottomView = rootView.findViewById(id);
      if (epaDocumentUploadSourceBottomView == null) {
        break missingId;
      }

      // This cast happens before the start-time lookup, so a root that is not a ScrollView throws
      // ClassCastException even when the start-time view is also missing.
      ScrollView epaDocumentUploadSourceRootView = (ScrollView) rootView;

      id = R.id.epa_document_upload_start_time;
      HuiFsPickerField epaDocumentUploadStartTime = rootView.findViewById(id);
      if (epaDocumentUploadStartTime == null) {
        break missingId;
      }

      // The root is passed both as the private root and as epaDocumentUploadSourceRootView, so the
      // two fields hold one object.
      return new EpaDocumentUploadSourceBinding((ScrollView) rootView, epaDocumentUploadEndTime,
          epaDocumentUploadEvents, epaDocumentUploadFacility, epaDocumentUploadOptional,
          epaDocumentUploadPractice, epaDocumentUploadSourceBottomView,
          epaDocumentUploadSourceRootView, epaDocumentUploadStartTime);
    }
    // Reached only by break, when id holds the failed lookup. For example, with every view present
    // except the start-time picker, id holds R.id.epa_document_upload_start_time, which
    // getResourceName expands to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
