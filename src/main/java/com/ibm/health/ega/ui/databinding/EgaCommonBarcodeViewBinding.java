/*
 * Binds the barcode scanner layout. A FrameLayout root holds a BarcodeView from the journeyapps
 * scanner library, a ViewfinderView, a status text layout, a permission-denied panel and a
 * settings link. inflate expands the layout and delegates to bind. bind checks five ids in a fixed
 * order and throws on the first one missing. Because all five views share one FrameLayout root,
 * they are stacked in a single container; which ones are visible is left to callers.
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
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * All fields are final and set once in the private constructor, so a binding can be held for the
 * lifetime of its root view.
 */
public final class EgaCommonBarcodeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * ega_app_settings_link, ega_barcode_view_status and ega_permission_denied_view are also bound
   * by EgaCommonBarcodeViewFotoApparatBinding, so code using only these three fields works with
   * either scanner layout.
   */
  @NonNull
  public final TextView egaAppSettingsLink;

  /**
   * Typed as the journeyapps BarcodeView; the cast in bind fails if the layout uses another view
   * class under this id.
   */
  @NonNull
  public final BarcodeView egaBarcodeView;

  @NonNull
  public final EgaRoundedCornerTextLayout egaBarcodeViewStatus;

  @NonNull
  public final LinearLayout egaPermissionDeniedView;

  @NonNull
  public final ViewfinderView egaViewfinderView;

  private EgaCommonBarcodeViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView egaAppSettingsLink, @NonNull BarcodeView egaBarcodeView,
      @NonNull EgaRoundedCornerTextLayout egaBarcodeViewStatus,
      @NonNull LinearLayout egaPermissionDeniedView, @NonNull ViewfinderView egaViewfinderView) {
    this.rootView = rootView;
    this.egaAppSettingsLink = egaAppSettingsLink;
    this.egaBarcodeView = egaBarcodeView;
    this.egaBarcodeViewStatus = egaBarcodeViewStatus;
    this.egaPermissionDeniedView = egaPermissionDeniedView;
    this.egaViewfinderView = egaViewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonBarcodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-based layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonBarcodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the attach is done by the following addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_common_barcode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonBarcodeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is: settings link, barcode view, status, permission panel, viewfinder. For
      // example, with only the viewfinder missing, all four earlier lookups succeed and the
      // message names ega_viewfinder_view.
      id = R.id.ega_app_settings_link;
      TextView egaAppSettingsLink = (TextView) rootView.findViewById(id);
      if (egaAppSettingsLink == null) {
        break missingId;
      }

      id = R.id.ega_barcode_view;
      BarcodeView egaBarcodeView = (BarcodeView) rootView.findViewById(id);
      if (egaBarcodeView == null) {
        break missingId;
      }

      id = R.id.ega_barcode_view_status;
      // EgaRoundedCornerTextLayout is a project view class, so this cast also checks that the
      // layout declares that exact type.
      EgaRoundedCornerTextLayout egaBarcodeViewStatus = (EgaRoundedCornerTextLayout) rootView.findViewById(id);
      if (egaBarcodeViewStatus == null) {
        break missingId;
      }

      id = R.id.ega_permission_denied_view;
      LinearLayout egaPermissionDeniedView = (LinearLayout) rootView.findViewById(id);
      if (egaPermissionDeniedView == null) {
        break missingId;
      }

      id = R.id.ega_viewfinder_view;
      ViewfinderView egaViewfinderView = (ViewfinderView) rootView.findViewById(id);
      if (egaViewfinderView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child has been found.
      return new EgaCommonBarcodeViewBinding((FrameLayout) rootView, egaAppSettingsLink,
          egaBarcodeView, egaBarcodeViewStatus, egaPermissionDeniedView, egaViewfinderView);
    }
    // id still holds the failing lookup's id here and is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
