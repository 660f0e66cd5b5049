/*
 * Binds the Keycloak web view layout, exposing a WebView plus a maintenance notice block with its
 * title and text and an image view. inflate builds the tree from
 * R.layout.ega_authentication_activity_keycloak_webview with attachToRoot false, attaches it to
 * the parent only on request, and passes the root to bind. bind resolves the five ids in a fixed
 * order, casts the root to ConstraintLayout, and throws a NullPointerException naming the first id
 * that does not resolve.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

/**
 * A view binding class for the view "R.layout.ega_authentication_activity_keycloak_webview".
 */
public final class EgaAuthenticationActivityKeycloakWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout egaKeycloakMaintenance;

  @NonNull
  public final TextView egaKeycloakMaintenanceHeaderText;

  @NonNull
  public final TextView egaKeycloakMaintenanceHeaderTitle;

  @NonNull
  public final ImageView sourceImageView;

  /**
   * The only view in this binding that is not also a field of the authentication activity binding;
   * the maintenance block and image view use the same ids in both.
   */
  @NonNull
  public final WebView wvKeycloak;

  private EgaAuthenticationActivityKeycloakWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout egaKeycloakMaintenance,
      @NonNull TextView egaKeycloakMaintenanceHeaderText,
      @NonNull TextView egaKeycloakMaintenanceHeaderTitle, @NonNull ImageView sourceImageView,
      @NonNull WebView wvKeycloak) {
    this.rootView = rootView;
    this.egaKeycloakMaintenance = egaKeycloakMaintenance;
    this.egaKeycloakMaintenanceHeaderText = egaKeycloakMaintenanceHeaderText;
    this.egaKeycloakMaintenanceHeaderTitle = egaKeycloakMaintenanceHeaderTitle;
    this.sourceImageView = sourceImageView;
    this.wvKeycloak = wvKeycloak;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAuthenticationActivityKeycloakWebviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAuthenticationActivityKeycloakWebviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.ega_authentication_activity_keycloak_webview, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAuthenticationActivityKeycloakWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in declaration order, so when several ids are absent the message names the
    // earliest one, for example the maintenance container before the web view.
    missingId: {
      id = R.id.ega_keycloak_maintenance;
      LinearLayout egaKeycloakMaintenance = rootView.findViewById(id);
      if (egaKeycloakMaintenance == null) {
        break missingId;
      }

      id = R.id.ega_keycloak_maintenance_header_text;
      TextView egaKeycloakMaintenanceHeaderText = rootView.findViewById(id);
      if (egaKeycloakMaintenanceHeaderText == null) {
        break missingId;
      }

      id = R.id.ega_keycloak_maintenance_header_title;
      TextView egaKeycloakMaintenanceHeaderTitle = rootView.findViewById(id);
      if (egaKeycloakMaintenanceHeaderTitle == null) {
        break missingId;
      }

      id = R.id.sourceImageView;
      ImageView sourceImageView = rootView.findViewById(id);
      if (sourceImageView == null) {
        break missingId;
      }

      // A WebView is looked up last, so its absence is reported only when the maintenance block
      // and image view are all present.
      id = R.id.wv_keycloak;
      WebView wvKeycloak = rootView.findViewById(id);
      if (wvKeycloak == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here after
      // all five lookups have succeeded.
      return new EgaAuthenticationActivityKeycloakWebviewBinding((ConstraintLayout) rootView,
          egaKeycloakMaintenance, egaKeycloakMaintenanceHeaderText,
          egaKeycloakMaintenanceHeaderTitle, sourceImageView, wvKeycloak);
    }
    // Resolving the name requires the id to exist in the resources reachable from rootView; the
    // numeric id itself is always defined, since it comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
