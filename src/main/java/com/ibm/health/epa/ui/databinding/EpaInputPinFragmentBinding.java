/*
 * Binds the epa_input_pin_fragment layout: a LinearLayout root with a floating action button, a
 * PIN code input view and an EpaWarningView. inflate creates the tree, optionally attaches it and
 * hands it to bind. bind looks up the three children in that order and throws a
 * NullPointerException naming the first ID not found, or returns an instance whose fields stay
 * fixed to that tree.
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

public final class EpaInputPinFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EgaFloatingActionButton epaInputPinCodeActionButton;

  @NonNull
  public final HuiPinCodeInputView epaInputPinCodeInputView;

  @NonNull
  public final EpaWarningView epaInputPinCodeWarningView;

  private EpaInputPinFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EgaFloatingActionButton epaInputPinCodeActionButton,
      @NonNull HuiPinCodeInputView epaInputPinCodeInputView,
      @NonNull EpaWarningView epaInputPinCodeWarningView) {
    this.rootView = rootView;
    this.epaInputPinCodeActionButton = epaInputPinCodeActionButton;
    this.epaInputPinCodeInputView = epaInputPinCodeInputView;
    this.epaInputPinCodeWarningView = epaInputPinCodeWarningView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaInputPinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaInputPinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the layout root; the parent only
    // informs layout params, and attaching below needs it to be non-null.
    View root = inflater.inflate(R.layout.epa_input_pin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaInputPinFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so breaking out of this block reports the first
    // missing view in the order action button, input view, warning view.
    missingId: {
      id = R.id.epa_input_pin_code_action_button;
      EgaFloatingActionButton epaInputPinCodeActionButton = rootView.findViewById(id);
      if (epaInputPinCodeActionButton == null) {
        break missingId;
      }

      id = R.id.epa_input_pin_code_input_view;
      HuiPinCodeInputView epaInputPinCodeInputView = rootView.findViewById(id);
      if (epaInputPinCodeInputView == null) {
        break missingId;
      }

      id = R.id.epa_input_pin_code_warning_view;
      EpaWarningView epaInputPinCodeWarningView = rootView.findViewById(id);
      if (epaInputPinCodeWarningView == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after all children are found; a root of another type
      // throws a ClassCastException instead of the missing-view error.
      return new EpaInputPinFragmentBinding((LinearLayout) rootView, epaInputPinCodeActionButton,
          epaInputPinCodeInputView, epaInputPinCodeWarningView);
    }
    // Builds the message from the readable resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
