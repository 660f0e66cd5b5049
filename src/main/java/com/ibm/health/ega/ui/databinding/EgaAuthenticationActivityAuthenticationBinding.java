/*
 * Binds the authentication activity layout, exposing its fragment container, a maintenance notice
 * block with its title and text, an image view, and a nested loading-animation binding. inflate
 * builds the tree from R.layout.ega_authentication_activity_authentication and passes it to bind.
 * bind checks each id in order and stops at the first missing one with a NullPointerException
 * naming it. The loading animation is not stored as a raw view but is handed to
 * EgaLoginProgressBinding.bind, so this object holds a second binding for that subtree.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.databinding.EgaLoginProgressBinding;

/**
 * A view binding class for the view "R.layout.ega_authentication_activity_authentication".
 */
public final class EgaAuthenticationActivityAuthenticationBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, which bind enforces by casting the root it is given once every
   * lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout egaFragmentContainer;

  @NonNull
  public final LinearLayout egaKeycloakMaintenance;

  @NonNull
  public final TextView egaKeycloakMaintenanceHeaderText;

  @NonNull
  public final TextView egaKeycloakMaintenanceHeaderTitle;

  /**
   * Holds a binding object rather than a View; its own root is the view found under
   * R.id.ega_loading_animation.
   */
  @NonNull
  public final EgaLoginProgressBinding egaLoadingAnimation;

  @NonNull
  public final ImageView sourceImageView;

  private EgaAuthenticationActivityAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout egaFragmentContainer, @NonNull LinearLayout egaKeycloakMaintenance,
      @NonNull TextView egaKeycloakMaintenanceHeaderText,
      @NonNull TextView egaKeycloakMaintenanceHeaderTitle,
      @NonNull EgaLoginProgressBinding egaLoadingAnimation, @NonNull ImageView sourceImageView) {
    this.rootView = rootView;
    this.egaFragmentContainer = egaFragmentContainer;
    this.egaKeycloakMaintenance = egaKeycloakMaintenance;
    this.egaKeycloakMaintenanceHeaderText = egaKeycloakMaintenanceHeaderText;
    this.egaKeycloakMaintenanceHeaderTitle = egaKeycloakMaintenanceHeaderTitle;
    this.egaLoadingAnimation = egaLoadingAnimation;
    this.sourceImageView = sourceImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAuthenticationActivityAuthenticationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView runs on null.
   */
  @NonNull
  public static EgaAuthenticationActivityAuthenticationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_authentication_activity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAuthenticationActivityAuthenticationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ega_fragment_container;
      FrameLayout egaFragmentContainer = rootView.findViewById(id);
      if (egaFragmentContainer == null) {
        break missingId;
      }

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

      id = R.id.ega_loading_animation;
      // Looked up as a plain View because only its presence is checked here; the nested binding
      // does its own typing of the views inside it.
      View egaLoadingAnimation = rootView.findViewById(id);
      if (egaLoadingAnimation == null) {
        break missingId;
      }
      // The nested binding is built before sourceImageView is looked up, so anything thrown by
      // EgaLoginProgressBinding.bind surfaces ahead of a missing image view and bypasses the
      // id-based message below.
      EgaLoginProgressBinding binding_egaLoadingAnimation = EgaLoginProgressBinding.bind(egaLoadingAnimation);

      id = R.id.sourceImageView;
      ImageView sourceImageView = rootView.findViewById(id);
      if (sourceImageView == null) {
        break missingId;
      }

      // All six lookups have passed here; the ConstraintLayout cast is the last check and throws
      // ClassCastException for any other root type.
      return new EgaAuthenticationActivityAuthenticationBinding((ConstraintLayout) rootView,
          egaFragmentContainer, egaKeycloakMaintenance, egaKeycloakMaintenanceHeaderText,
          egaKeycloakMaintenanceHeaderTitle, binding_egaLoadingAnimation, sourceImageView);
    }
    // Reached only through a break; id then holds the first id, in lookup order, that did not
    // resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
