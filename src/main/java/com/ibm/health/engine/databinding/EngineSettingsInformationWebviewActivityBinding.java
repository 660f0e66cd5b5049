/*
 * Holds typed references to the views of the engine_settings_information_webview_activity layout,
 * so callers avoid repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind, which finds the WebView by id, reuses the root as the header frame and creates the
 * immutable holder; bind also works on a tree inflated elsewhere.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EngineSettingsInformationWebviewActivityBinding implements ViewBinding {
  /**
   * Same object as egaLegalInformationWebviewHeader, since bind casts the one root for both.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final WebView egaLegalInformationWebview;

  @NonNull
  public final HuiActionHeaderViewFrame egaLegalInformationWebviewHeader;

  private EngineSettingsInformationWebviewActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull WebView egaLegalInformationWebview,
      @NonNull HuiActionHeaderViewFrame egaLegalInformationWebviewHeader) {
    this.rootView = rootView;
    this.egaLegalInformationWebview = egaLegalInformationWebview;
    this.egaLegalInformationWebviewHeader = egaLegalInformationWebviewHeader;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineSettingsInformationWebviewActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineSettingsInformationWebviewActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand keeps the returned view the layout's
    // own root rather than the parent; attachToParent true needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.engine_settings_information_webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineSettingsInformationWebviewActivityBinding bind(@NonNull View rootView) {
    // Each missing required view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.ega_legal_information_webview;
      WebView egaLegalInformationWebview = rootView.findViewById(id);
      if (egaLegalInformationWebview == null) {
        break missingId;
      }

      // The header is the root itself, not a child found by id, so it is never missing; a root of
      // any other class throws ClassCastException here, after the WebView lookup has succeeded.
      HuiActionHeaderViewFrame egaLegalInformationWebviewHeader = (HuiActionHeaderViewFrame) rootView;

      return new EngineSettingsInformationWebviewActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaLegalInformationWebview, egaLegalInformationWebviewHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
