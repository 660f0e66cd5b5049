/*
 * Binds the ega_document_image_result layout: a ConstraintLayout root holding one
 * SubsamplingScaleImageView, reached through egaDocumentImageView. Both inflate overloads delegate
 * to bind, the only caller of the private constructor, which throws rather than return a binding
 * whose image view is missing.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ibm.health.ega.ui.R;

public final class EgaDocumentImageResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView egaDocumentImageView;

  private EgaDocumentImageResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubsamplingScaleImageView egaDocumentImageView) {
    this.rootView = rootView;
    this.egaDocumentImageView = egaDocumentImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentImageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater creates no layout params for the root, which stays detached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentImageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; false makes the call return the inflated
    // ConstraintLayout itself rather than parent, so bind sees the right root.
    View root = inflater.inflate(R.layout.ega_document_image_result, parent, false);
    // attachToParent set to true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentImageResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ega_document_image_view;
      SubsamplingScaleImageView egaDocumentImageView = rootView.findViewById(id);
      if (egaDocumentImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new EgaDocumentImageResultBinding((ConstraintLayout) rootView, egaDocumentImageView);
    }
    // The full resource name of the missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
