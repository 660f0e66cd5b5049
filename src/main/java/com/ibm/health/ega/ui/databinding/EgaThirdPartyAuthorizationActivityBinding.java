/*
 * Binds the ega_third_party_authorization_activity layout, whose root is itself the WebView. As a
 * result, rootView and wvKeycloak are the same object. bind does no id lookups, only a null check
 * and a cast.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaThirdPartyAuthorizationActivityBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView wvKeycloak;

  private EgaThirdPartyAuthorizationActivityBinding(@NonNull WebView rootView,
      @NonNull WebView wvKeycloak) {
    this.rootView = rootView;
    this.wvKeycloak = wvKeycloak;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaThirdPartyAuthorizationActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaThirdPartyAuthorizationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_third_party_authorization_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaThirdPartyAuthorizationActivityBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null view would produce a binding whose
    // fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed: the root view is the WebView, so both fields end up holding this
    // one reference.
    WebView wvKeycloak = (WebView) rootView;

    return new EgaThirdPartyAuthorizationActivityBinding((WebView) rootView, wvKeycloak);
  }
}
