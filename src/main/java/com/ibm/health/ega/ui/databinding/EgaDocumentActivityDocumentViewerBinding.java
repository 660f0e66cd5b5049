/*
 * Gives typed access to the document viewer layout: a ConstraintLayout root holding a
 * SubsamplingScaleImageView. The inflate overloads inflate detached, attach when asked, and hand
 * the root to bind. bind either returns a binding whose image view is non-null or throws naming
 * the missing ID.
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

public final class EgaDocumentActivityDocumentViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView egaImageView;

  private EgaDocumentActivityDocumentViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubsamplingScaleImageView egaImageView) {
    this.rootView = rootView;
    this.egaImageView = egaImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentActivityDocumentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentActivityDocumentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_document_activity_document_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentActivityDocumentViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup still uses the labelled block, so a missing image view breaks out with
      // id set to ega_image_view. The root cast after it throws ClassCastException if the top view
      // is not a ConstraintLayout.
      id = R.id.ega_image_view;
      SubsamplingScaleImageView egaImageView = rootView.findViewById(id);
      if (egaImageView == null) {
        break missingId;
      }

      return new EgaDocumentActivityDocumentViewerBinding((ConstraintLayout) rootView, egaImageView);
    }
    // Only the break above reaches this line, so the message always names the image view's
    // resource ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
