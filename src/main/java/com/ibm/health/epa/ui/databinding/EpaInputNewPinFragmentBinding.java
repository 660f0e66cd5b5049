/*
 * Binds the epa_input_new_pin_fragment layout: a LinearLayout root holding a floating action
 * button and two PIN code input views, one for entry and one for confirmation. The inflate
 * overloads create the tree and pass it to bind. bind finds the button, then the confirmation
 * view, then the input view by ID, and throws a NullPointerException naming the first that is
 * missing. Once built, the binding's fields are final, so each instance stays tied to one inflated
 * tree.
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
import com.ibm.health.ui.HuiPinCodeInputView;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EpaInputNewPinFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EgaFloatingActionButton epaInputNewPinCodeActionButton;

  @NonNull
  public final HuiPinCodeInputView epaInputNewPinCodeConfirmationView;

  @NonNull
  public final HuiPinCodeInputView epaInputNewPinCodeInputView;

  private EpaInputNewPinFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EgaFloatingActionButton epaInputNewPinCodeActionButton,
      @NonNull HuiPinCodeInputView epaInputNewPinCodeConfirmationView,
      @NonNull HuiPinCodeInputView epaInputNewPinCodeInputView) {
    this.rootView = rootView;
    this.epaInputNewPinCodeActionButton = epaInputNewPinCodeActionButton;
    this.epaInputNewPinCodeConfirmationView = epaInputNewPinCodeConfirmationView;
    this.epaInputNewPinCodeInputView = epaInputNewPinCodeInputView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaInputNewPinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaInputNewPinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root for bind; passing
    // the parent still lets the inflater size the root, and attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.epa_input_new_pin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaInputNewPinFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it holding the ID that was not found;
    // with the button present but the confirmation view absent, the error names
    // epa_input_new_pin_code_confirmation_view.
    missingId: {
      id = R.id.epa_input_new_pin_code_action_button;
      EgaFloatingActionButton epaInputNewPinCodeActionButton = rootView.findViewById(id);
      if (epaInputNewPinCodeActionButton == null) {
        break missingId;
      }

      id = R.id.epa_input_new_pin_code_confirmation_view;
      HuiPinCodeInputView epaInputNewPinCodeConfirmationView = rootView.findViewById(id);
      if (epaInputNewPinCodeConfirmationView == null) {
        break missingId;
      }

      id = R.id.epa_input_new_pin_code_input_view;
      HuiPinCodeInputView epaInputNewPinCodeInputView = rootView.findViewById(id);
      if (epaInputNewPinCodeInputView == null) {
        break missingId;
      }

      // The root cast happens only after all three children were found, so a root that is not a
      // LinearLayout throws a ClassCastException here rather than the missing-view error.
      return new EpaInputNewPinFragmentBinding((LinearLayout) rootView,
          epaInputNewPinCodeActionButton, epaInputNewPinCodeConfirmationView,
          epaInputNewPinCodeInputView);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
