/*
 * Inflates the ega_document_camera_capture layout, or wraps an already inflated one, and exposes
 * its FrameLayout root, a FocusView and a Fotoapparat CameraView as typed fields. Both inflate
 * overloads end in bind, which finds each required child by id and builds the object only when all
 * are present, so every field is non-null on a returned instance.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

public final class EgaDocumentCameraCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FocusView egaDocumentCameraFocusView;

  @NonNull
  public final CameraView egaDocumentCameraPreview;

  private EgaDocumentCameraCaptureBinding(@NonNull FrameLayout rootView,
      @NonNull FocusView egaDocumentCameraFocusView,
      @NonNull CameraView egaDocumentCameraPreview) {
    this.rootView = rootView;
    this.egaDocumentCameraFocusView = egaDocumentCameraFocusView;
    this.egaDocumentCameraPreview = egaDocumentCameraPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, and false makes the
    // call return the layout's own root instead of parent; attaching is then done by hand so bind
    // always receives that root.
    View root = inflater.inflate(R.layout.ega_document_camera_capture, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentCameraCaptureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ega_document_camera_focus_view;
      FocusView egaDocumentCameraFocusView = rootView.findViewById(id);
      if (egaDocumentCameraFocusView == null) {
        break missingId;
      }

      id = R.id.ega_document_camera_preview;
      CameraView egaDocumentCameraPreview = rootView.findViewById(id);
      if (egaDocumentCameraPreview == null) {
        break missingId;
      }

      // The bound view must be a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new EgaDocumentCameraCaptureBinding((FrameLayout) rootView, egaDocumentCameraFocusView,
          egaDocumentCameraPreview);
    }
    // getResourceName yields the full package:type/entry name of the missing id, so the message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
