/*
 * Wraps the epa_keycloak_webview_activity layout, a ConstraintLayout root holding a single
 * WebView. Callers inflate it through inflate or hand an existing hierarchy to bind. Either way,
 * the binding is built only once the WebView has been found under the id wv_keycloak.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

public final class EpaKeycloakWebviewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView wvKeycloak;

  private EpaKeycloakWebviewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView wvKeycloak) {
    this.rootView = rootView;
    this.wvKeycloak = wvKeycloak;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaKeycloakWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaKeycloakWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout root, not the parent;
    // attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.epa_keycloak_webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaKeycloakWebviewActivityBinding bind(@NonNull View rootView) {
    // Look up the required view; leave the block with its id if it is missing.
    int id;
    missingId: {
      id = R.id.wv_keycloak;
      WebView wvKeycloak = rootView.findViewById(id);
      if (wvKeycloak == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new EpaKeycloakWebviewActivityBinding((ConstraintLayout) rootView, wvKeycloak);
    }
    // This is reached only when no WebView carries wv_keycloak, and the message ends in
    // id/wv_keycloak.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
