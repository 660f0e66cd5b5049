/*
 * Binds the engine_consent_month_header layout, whose root is a single TextView that is also its
 * only bound view. Bind does no id lookup; it checks the root for null and casts it.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;

public final class EngineConsentMonthHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final TextView consentMonthHeader;

  private EngineConsentMonthHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView consentMonthHeader) {
    this.rootView = rootView;
    this.consentMonthHeader = consentMonthHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineConsentMonthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineConsentMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.engine_consent_month_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineConsentMonthHeaderBinding bind(@NonNull View rootView) {
    // No child search can fail here, so a null root is the only case reported, with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView throws ClassCastException here.
    TextView consentMonthHeader = (TextView) rootView;

    return new EngineConsentMonthHeaderBinding((TextView) rootView, consentMonthHeader);
  }
}
