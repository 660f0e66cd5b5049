/*
 * Holds typed references to the three picker fields of the epa_document_upload_type layout, whose
 * root is a ConstraintLayout. The inflate methods hand the inflated root to bind. bind finds the
 * pickers by id in order and throws an exception naming the first missing one; otherwise it builds
 * the holder once.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiFsPickerField;

public final class EpaDocumentUploadTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiFsPickerField epaDocumentUploadClass;

  @NonNull
  public final HuiFsPickerField epaDocumentUploadLanguage;

  @NonNull
  public final HuiFsPickerField epaDocumentUploadType;

  private EpaDocumentUploadTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HuiFsPickerField epaDocumentUploadClass,
      @NonNull HuiFsPickerField epaDocumentUploadLanguage,
      @NonNull HuiFsPickerField epaDocumentUploadType) {
    this.rootView = rootView;
    this.epaDocumentUploadClass = epaDocumentUploadClass;
    this.epaDocumentUploadLanguage = epaDocumentUploadLanguage;
    this.epaDocumentUploadType = epaDocumentUploadType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDocumentUploadTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDocumentUploadTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attaching happens below so that bind
    // receives the layout's own root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.epa_document_upload_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDocumentUploadTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // A match whose class is not HuiFsPickerField fails with ClassCastException at the assignment,
    // not with the missing-view message.
    missingId: {
      id = R.id.epa_document_upload_class;
      HuiFsPickerField epaDocumentUploadClass = rootView.findViewById(id);
      if (epaDocumentUploadClass == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_language;
      HuiFsPickerField epaDocumentUploadLanguage = rootView.findViewById(id);
      if (epaDocumentUploadLanguage == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_type;
      HuiFsPickerField epaDocumentUploadType = rootView.findViewById(id);
      if (epaDocumentUploadType == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing picker is reported first; a root that
      // is not a ConstraintLayout then throws ClassCastException.
      return new EpaDocumentUploadTypeBinding((ConstraintLayout) rootView, epaDocumentUploadClass,
          epaDocumentUploadLanguage, epaDocumentUploadType);
    }
    // For example, if the class and language pickers are found but the type picker is not, id
    // holds R.id.epa_document_upload_type here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
