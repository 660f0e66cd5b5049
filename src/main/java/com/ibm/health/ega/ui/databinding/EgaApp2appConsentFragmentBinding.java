/*
 * Binds the app-to-app consent layout, exposing the bullet container, the third-party icon and the
 * header and body paragraphs beneath a LinearLayout root. inflate always inflates without
 * attaching, adds the root to the parent only when asked, and then hands it to bind. bind looks
 * the four children up in a fixed order and stops at the first missing one, reporting its resource
 * name in a NullPointerException. A returned binding therefore never holds a null view.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsParagraph;

public final class EgaApp2appConsentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view found under ega_app2app_consent_bullet_container, which is also a LinearLayout,
   * like the root.
   */
  @NonNull
  public final LinearLayout egaApp2appConsentBulletContainer;

  /**
   * Third party icon image inside header container
   */
  @NonNull
  public final ImageView egaApp2appConsentIconThirdParty;

  /**
   * Message inside body container
   */
  @NonNull
  public final HuiFsParagraph egaApp2appConsentParagraphBody;

  /**
   * Text inside header container
   */
  @NonNull
  public final HuiFsParagraph egaApp2appConsentParagraphHeader;

  private EgaApp2appConsentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout egaApp2appConsentBulletContainer,
      @NonNull ImageView egaApp2appConsentIconThirdParty,
      @NonNull HuiFsParagraph egaApp2appConsentParagraphBody,
      @NonNull HuiFsParagraph egaApp2appConsentParagraphHeader) {
    this.rootView = rootView;
    this.egaApp2appConsentBulletContainer = egaApp2appConsentBulletContainer;
    this.egaApp2appConsentIconThirdParty = egaApp2appConsentIconThirdParty;
    this.egaApp2appConsentParagraphBody = egaApp2appConsentParagraphBody;
    this.egaApp2appConsentParagraphHeader = egaApp2appConsentParagraphHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaApp2appConsentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaApp2appConsentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; when attachToParent is true the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.ega_app2app_consent_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaApp2appConsentFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order: bullet container, icon, body, then header. If several views are
    // missing, only the first in this order is reported.
    missingId: {
      id = R.id.ega_app2app_consent_bullet_container;
      LinearLayout egaApp2appConsentBulletContainer = rootView.findViewById(id);
      if (egaApp2appConsentBulletContainer == null) {
        break missingId;
      }

      id = R.id.ega_app2app_consent_icon_third_party;
      ImageView egaApp2appConsentIconThirdParty = rootView.findViewById(id);
      if (egaApp2appConsentIconThirdParty == null) {
        break missingId;
      }

      id = R.id.ega_app2app_consent_paragraph_body;
      HuiFsParagraph egaApp2appConsentParagraphBody = rootView.findViewById(id);
      if (egaApp2appConsentParagraphBody == null) {
        break missingId;
      }

      id = R.id.ega_app2app_consent_paragraph_header;
      HuiFsParagraph egaApp2appConsentParagraphHeader = rootView.findViewById(id);
      if (egaApp2appConsentParagraphHeader == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new EgaApp2appConsentFragmentBinding((LinearLayout) rootView,
          egaApp2appConsentBulletContainer, egaApp2appConsentIconThirdParty,
          egaApp2appConsentParagraphBody, egaApp2appConsentParagraphHeader);
    }
    // For example, if the icon and the header are both missing, id was last set to the icon's
    // identifier, so the message names the icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
