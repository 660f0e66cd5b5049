/*
 * Wraps the ega_document_selection layout, a LinearLayout root with one FrameLayout child,
 * egaDocumentSelectionContainer. Callers either inflate a fresh tree, which flows into bind, or
 * call bind on an existing view; either path throws rather than produce a binding without that
 * child.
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

public final class EgaDocumentSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout egaDocumentSelectionContainer;

  private EgaDocumentSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout egaDocumentSelectionContainer) {
    this.rootView = rootView;
    this.egaDocumentSelectionContainer = egaDocumentSelectionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives the root its layout params, and false returns the layout's LinearLayout root
    // itself rather than parent, which bind then casts.
    View root = inflater.inflate(R.layout.ega_document_selection, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ega_document_selection_container;
      FrameLayout egaDocumentSelectionContainer = rootView.findViewById(id);
      if (egaDocumentSelectionContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new EgaDocumentSelectionBinding((LinearLayout) rootView,
          egaDocumentSelectionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
