/*
 * Gives typed access to the document image crop view: a FrameLayout root holding a PolygonView and
 * a source ImageView. inflate builds the layout, optionally adds it to a parent, and hands the
 * root to bind. bind finds the polygon and the image by id and takes the source frame from the
 * root itself, so sourceFrame and rootView are one object.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;
import com.ibm.health.ui.camera.PolygonView;

public final class EgaDocumentImageCropViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PolygonView polygonView;

  /**
   * Same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final FrameLayout sourceFrame;

  @NonNull
  public final ImageView sourceImageView;

  private EgaDocumentImageCropViewBinding(@NonNull FrameLayout rootView,
      @NonNull PolygonView polygonView, @NonNull FrameLayout sourceFrame,
      @NonNull ImageView sourceImageView) {
    this.rootView = rootView;
    this.polygonView = polygonView;
    this.sourceFrame = sourceFrame;
    this.sourceImageView = sourceImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentImageCropViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentImageCropViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_document_image_crop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentImageCropViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the last id tried names the missing view.
    int id;
    missingId: {
      id = R.id.polygonView;
      PolygonView polygonView = rootView.findViewById(id);
      if (polygonView == null) {
        break missingId;
      }

      // Not a lookup: the root is cast, so a root that is not a FrameLayout throws
      // ClassCastException here, after the polygon check but before the image check.
      FrameLayout sourceFrame = (FrameLayout) rootView;

      id = R.id.sourceImageView;
      ImageView sourceImageView = rootView.findViewById(id);
      if (sourceImageView == null) {
        break missingId;
      }

      return new EgaDocumentImageCropViewBinding((FrameLayout) rootView, polygonView, sourceFrame,
          sourceImageView);
    }
    // If the polygon view is missing, the cast and the image lookup are skipped and the name of
    // R.id.polygonView is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
