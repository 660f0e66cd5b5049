/*
 * Binds the epa_document_selection_fragment layout, whose root must be a LinearLayout, and exposes
 * its two required TextViews. inflate creates the layout without attaching, adds it to parent only
 * when attachToParent is true, and then binds the new root. bind checks the image view ID first
 * and the PDF view ID second, throwing a NullPointerException that names whichever is missing
 * first.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

public final class EpaDocumentSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView epaDocumentSelectionUploadImageTextView;

  @NonNull
  public final TextView epaDocumentSelectionUploadPdfTextView;

  private EpaDocumentSelectionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView epaDocumentSelectionUploadImageTextView,
      @NonNull TextView epaDocumentSelectionUploadPdfTextView) {
    this.rootView = rootView;
    this.epaDocumentSelectionUploadImageTextView = epaDocumentSelectionUploadImageTextView;
    this.epaDocumentSelectionUploadPdfTextView = epaDocumentSelectionUploadPdfTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDocumentSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so its layout
    // attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDocumentSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epa_document_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDocumentSelectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If the first lookup fails, the second is never tried. Only one missing ID is reported per
    // call, even when both are absent.
    missingId: {
      id = R.id.epa_document_selection_upload_image_text_view;
      TextView epaDocumentSelectionUploadImageTextView = (TextView) rootView.findViewById(id);
      if (epaDocumentSelectionUploadImageTextView == null) {
        break missingId;
      }

      id = R.id.epa_document_selection_upload_pdf_text_view;
      TextView epaDocumentSelectionUploadPdfTextView = (TextView) rootView.findViewById(id);
      if (epaDocumentSelectionUploadPdfTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new EpaDocumentSelectionFragmentBinding((LinearLayout) rootView,
          epaDocumentSelectionUploadImageTextView, epaDocumentSelectionUploadPdfTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
