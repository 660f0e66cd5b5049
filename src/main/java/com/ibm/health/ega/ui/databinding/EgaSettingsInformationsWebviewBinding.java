/*
 * Wraps the ega_settings_informations_webview layout, whose root is a LinearLayout, and exposes
 * its WebView and EgaDetailViewHeader as final fields. Both inflate overloads end in bind, which
 * looks up each child by id. If a child is missing, bind throws a NullPointerException naming that
 * id, so no binding exists with a null view.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader;

public final class EgaSettingsInformationsWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView egaInformationsWebview;

  @NonNull
  public final EgaDetailViewHeader egaInformationsWebviewHeader;

  private EgaSettingsInformationsWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView egaInformationsWebview,
      @NonNull EgaDetailViewHeader egaInformationsWebviewHeader) {
    this.rootView = rootView;
    this.egaInformationsWebview = egaInformationsWebview;
    this.egaInformationsWebviewHeader = egaInformationsWebviewHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaSettingsInformationsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaSettingsInformationsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so it can build layout params that suit it. Attaching
    // is left to the addView call below.
    View root = inflater.inflate(R.layout.ega_settings_informations_webview, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaSettingsInformationsWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the first view not
    // found. For example, with the WebView present but no header, id ends as
    // ega_informations_webview_header.
    missingId: {
      id = R.id.ega_informations_webview;
      WebView egaInformationsWebview = rootView.findViewById(id);
      if (egaInformationsWebview == null) {
        break missingId;
      }

      id = R.id.ega_informations_webview_header;
      EgaDetailViewHeader egaInformationsWebviewHeader = rootView.findViewById(id);
      if (egaInformationsWebviewHeader == null) {
        break missingId;
      }

      return new EgaSettingsInformationsWebviewBinding((LinearLayout) rootView,
          egaInformationsWebview, egaInformationsWebviewHeader);
    }
    // Converts the numeric id to its resource name so the message shows a readable layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
