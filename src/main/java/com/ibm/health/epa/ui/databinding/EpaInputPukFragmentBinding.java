/*
 * Binds the epa_input_puk_fragment layout, a LinearLayout root holding a continue button, a PIN
 * code input view used for the PUK and a warning view. The inflate overloads create the view tree
 * and pass it to bind. bind resolves the three children in that order and throws a
 * NullPointerException naming the first missing ID.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.epa.ui.common.ui.EpaWarningView;
import com.ibm.health.ui.HuiPinCodeInputView;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EpaInputPukFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EgaFloatingActionButton epaPukContinue;

  @NonNull
  public final HuiPinCodeInputView epaPukInput;

  @NonNull
  public final EpaWarningView epaPukWarning;

  private EpaInputPukFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EgaFloatingActionButton epaPukContinue, @NonNull HuiPinCodeInputView epaPukInput,
      @NonNull EpaWarningView epaPukWarning) {
    this.rootView = rootView;
    this.epaPukContinue = epaPukContinue;
    this.epaPukInput = epaPukInput;
    this.epaPukWarning = epaPukWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaInputPukFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaInputPukFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so bind always receives this layout's root; the parent
    // only shapes layout params, and with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.epa_input_puk_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaInputPukFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was absent; if
    // only epa_puk_warning were missing, the message would name that ID.
    missingId: {
      id = R.id.epa_puk_continue;
      EgaFloatingActionButton epaPukContinue = rootView.findViewById(id);
      if (epaPukContinue == null) {
        break missingId;
      }

      id = R.id.epa_puk_input;
      HuiPinCodeInputView epaPukInput = rootView.findViewById(id);
      if (epaPukInput == null) {
        break missingId;
      }

      id = R.id.epa_puk_warning;
      EpaWarningView epaPukWarning = rootView.findViewById(id);
      if (epaPukWarning == null) {
        break missingId;
      }

      // The root is cast last, after every child was found, and throws a ClassCastException if it
      // is not a LinearLayout.
      return new EpaInputPukFragmentBinding((LinearLayout) rootView, epaPukContinue, epaPukInput,
          epaPukWarning);
    }
    // Resolves the failing ID to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
