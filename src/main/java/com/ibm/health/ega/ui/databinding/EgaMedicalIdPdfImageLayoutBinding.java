/*
 * Binds the layout R.layout.ega_medical_id_pdf_image_layout, a FrameLayout root holding one
 * ImageView; inflate builds the tree and defers to bind, which finds the image by ID and throws if
 * it is absent.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaMedicalIdPdfImageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The single child bind requires, found under R.id.ega_medical_id_pdf_image; non-null in every
   * binding bind returns.
   */
  @NonNull
  public final ImageView egaMedicalIdPdfImage;

  private EgaMedicalIdPdfImageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView egaMedicalIdPdfImage) {
    this.rootView = rootView;
    this.egaMedicalIdPdfImage = egaMedicalIdPdfImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicalIdPdfImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicalIdPdfImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done by addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.ega_medical_id_pdf_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicalIdPdfImageLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, breaks out to the error below.
    int id;
    missingId:
    {
      id = R.id.ega_medical_id_pdf_image;
      ImageView egaMedicalIdPdfImage = rootView.findViewById(id);
      if (egaMedicalIdPdfImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new EgaMedicalIdPdfImageLayoutBinding((FrameLayout) rootView, egaMedicalIdPdfImage);
    }
    // Resolves the ID to its resource name so the message names the missing image view instead of
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
