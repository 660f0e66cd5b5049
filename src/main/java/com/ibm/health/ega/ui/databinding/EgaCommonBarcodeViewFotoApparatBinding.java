/*
 * Binds the camera-preview scanner layout built on the Fotoapparat library. A FrameLayout root
 * holds a CameraView preview, a FocusView, a status text layout, a permission-denied panel and a
 * settings link. inflate expands the layout and delegates to bind. bind resolves five ids in a
 * fixed order and returns only when every view is present. The settings link, status and
 * permission ids match those in EgaCommonBarcodeViewBinding, so those three fields are
 * interchangeable between the two scanner bindings. The camera views differ.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.common.scanning.EgaRoundedCornerTextLayout;

import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

/**
 * Built only via bind, so a returned instance never holds a null view.
 */
public final class EgaCommonBarcodeViewFotoApparatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView egaAppSettingsLink;

  /**
   * Fotoapparat FocusView under ega_barcode_view_camera_focus_view; the cast in bind throws
   * ClassCastException if the layout places a different view type there.
   */
  @NonNull
  public final FocusView egaBarcodeViewCameraFocusView;

  /**
   * Fotoapparat CameraView; this binding only exposes it, and any camera start or stop is handled
   * by callers.
   */
  @NonNull
  public final CameraView egaBarcodeViewCameraPreview;

  @NonNull
  public final EgaRoundedCornerTextLayout egaBarcodeViewStatus;

  @NonNull
  public final LinearLayout egaPermissionDeniedView;

  private EgaCommonBarcodeViewFotoApparatBinding(@NonNull FrameLayout rootView,
      @NonNull TextView egaAppSettingsLink, @NonNull FocusView egaBarcodeViewCameraFocusView,
      @NonNull CameraView egaBarcodeViewCameraPreview,
      @NonNull EgaRoundedCornerTextLayout egaBarcodeViewStatus,
      @NonNull LinearLayout egaPermissionDeniedView) {
    this.rootView = rootView;
    this.egaAppSettingsLink = egaAppSettingsLink;
    this.egaBarcodeViewCameraFocusView = egaBarcodeViewCameraFocusView;
    this.egaBarcodeViewCameraPreview = egaBarcodeViewCameraPreview;
    this.egaBarcodeViewStatus = egaBarcodeViewStatus;
    this.egaPermissionDeniedView = egaPermissionDeniedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonBarcodeViewFotoApparatBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonBarcodeViewFotoApparatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches by itself; passing parent only lets the root's layout attributes
    // resolve against it, and the attach below requires a non-null parent.
    View root = inflater.inflate(R.layout.ega_common_barcode_view_foto_apparat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonBarcodeViewFotoApparatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order: settings link, focus view, camera preview, status, permission panel. For example,
      // if the focus view and the permission panel are both absent, the break happens at the focus
      // view and only ega_barcode_view_camera_focus_view is reported.
      id = R.id.ega_app_settings_link;
      TextView egaAppSettingsLink = (TextView) rootView.findViewById(id);
      if (egaAppSettingsLink == null) {
        break missingId;
      }

      id = R.id.ega_barcode_view_camera_focus_view;
      FocusView egaBarcodeViewCameraFocusView = (FocusView) rootView.findViewById(id);
      if (egaBarcodeViewCameraFocusView == null) {
        break missingId;
      }

      id = R.id.ega_barcode_view_camera_preview;
      CameraView egaBarcodeViewCameraPreview = (CameraView) rootView.findViewById(id);
      if (egaBarcodeViewCameraPreview == null) {
        break missingId;
      }

      id = R.id.ega_barcode_view_status;
      EgaRoundedCornerTextLayout egaBarcodeViewStatus = (EgaRoundedCornerTextLayout) rootView.findViewById(id);
      if (egaBarcodeViewStatus == null) {
        break missingId;
      }

      id = R.id.ega_permission_denied_view;
      LinearLayout egaPermissionDeniedView = (LinearLayout) rootView.findViewById(id);
      if (egaPermissionDeniedView == null) {
        break missingId;
      }

      // FrameLayout cast of the root; runs only after all five children were found.
      return new EgaCommonBarcodeViewFotoApparatBinding((FrameLayout) rootView, egaAppSettingsLink,
          egaBarcodeViewCameraFocusView, egaBarcodeViewCameraPreview, egaBarcodeViewStatus,
          egaPermissionDeniedView);
    }
    // The resource name is looked up only on failure, so successful binds do no name resolution.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
