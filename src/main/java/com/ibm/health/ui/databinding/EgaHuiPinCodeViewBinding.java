/*
 * Gives typed access to the views of a PIN entry field: a title, the input field, a button to show
 * or hide the input, an info button and an error text. inflate places the layout's views inside
 * the given parent and binds from that parent. bind resolves all five views or throws with the
 * name of the first missing ID, so a returned binding always has every field set.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

/**
 * Its instances are made only by bind, through the private constructor.
 */
public final class EgaHuiPinCodeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView pinCodeErrorText;

  @NonNull
  public final ImageButton pinCodeInfoButton;

  /**
   * Declared as EditText, so callers can read and change the entered text without a cast.
   */
  @NonNull
  public final EditText pinCodeInputField;

  @NonNull
  public final ImageButton pinCodeShowHideButton;

  @NonNull
  public final TextView pinCodeTitleText;

  private EgaHuiPinCodeViewBinding(@NonNull View rootView, @NonNull TextView pinCodeErrorText,
      @NonNull ImageButton pinCodeInfoButton, @NonNull EditText pinCodeInputField,
      @NonNull ImageButton pinCodeShowHideButton, @NonNull TextView pinCodeTitleText) {
    this.rootView = rootView;
    this.pinCodeErrorText = pinCodeErrorText;
    this.pinCodeInfoButton = pinCodeInfoButton;
    this.pinCodeInputField = pinCodeInputField;
    this.pinCodeShowHideButton = pinCodeShowHideButton;
    this.pinCodeTitleText = pinCodeTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiPinCodeViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order error text, info button, input field, show/hide button, title. If
    // only the title is absent, the first four succeed, id ends as R.id.pin_code_title_text, and
    // the message names that resource.
    missingId: {
      id = R.id.pin_code_error_text;
      TextView pinCodeErrorText = rootView.findViewById(id);
      if (pinCodeErrorText == null) {
        break missingId;
      }

      id = R.id.pin_code_info_button;
      ImageButton pinCodeInfoButton = rootView.findViewById(id);
      if (pinCodeInfoButton == null) {
        break missingId;
      }

      id = R.id.pin_code_input_field;
      EditText pinCodeInputField = rootView.findViewById(id);
      if (pinCodeInputField == null) {
        break missingId;
      }

      id = R.id.pin_code_show_hide_button;
      ImageButton pinCodeShowHideButton = rootView.findViewById(id);
      if (pinCodeShowHideButton == null) {
        break missingId;
      }

      id = R.id.pin_code_title_text;
      TextView pinCodeTitleText = rootView.findViewById(id);
      if (pinCodeTitleText == null) {
        break missingId;
      }

      return new EgaHuiPinCodeViewBinding(rootView, pinCodeErrorText, pinCodeInfoButton, pinCodeInputField,
          pinCodeShowHideButton, pinCodeTitleText);
    }
    // Builds the message from the resource name, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaHuiPinCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, since a null parent would otherwise reach inflate and bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the inflated views to parent, then binds from parent so that parent becomes the root.
    inflater.inflate(R.layout.ega_hui_pin_code_view, parent);
    return bind(parent);
  }
}
