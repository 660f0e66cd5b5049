/*
 * Holds typed references to the nine views of the ega_hui_can_code_input layout: an info image,
 * six text fields, a label and a view named focusStealer. inflate puts the layout's views straight
 * into a required parent and then binds that parent, so getRoot returns the caller's container.
 * bind looks up every view by id from the given root and either builds the binding with all of
 * them or throws, so an instance never holds a null view.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

/**
 * View binding for the ega_hui_can_code_input layout.
 */
public final class EgaHuiCanCodeInputBinding implements ViewBinding {
  /**
   * The view that bind searched. For a binding made through inflate, this is the parent that was
   * passed in, not a view created by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView codeInfo;

  @NonNull
  public final EditText codeInput1;

  @NonNull
  public final EditText codeInput2;

  @NonNull
  public final EditText codeInput3;

  @NonNull
  public final EditText codeInput4;

  @NonNull
  public final EditText codeInput5;

  @NonNull
  public final EditText codeInput6;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final View focusStealer;

  private EgaHuiCanCodeInputBinding(@NonNull View rootView, @NonNull ImageView codeInfo,
      @NonNull EditText codeInput1, @NonNull EditText codeInput2, @NonNull EditText codeInput3,
      @NonNull EditText codeInput4, @NonNull EditText codeInput5, @NonNull EditText codeInput6,
      @NonNull TextView codeLabel, @NonNull View focusStealer) {
    this.rootView = rootView;
    this.codeInfo = codeInfo;
    this.codeInput1 = codeInput1;
    this.codeInput2 = codeInput2;
    this.codeInput3 = codeInput3;
    this.codeInput4 = codeInput4;
    this.codeInput5 = codeInput5;
    this.codeInput6 = codeInput6;
    this.codeLabel = codeLabel;
    this.focusStealer = focusStealer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the inflated views to parent, so the binding
   * is built from parent and not from the returned view. A null parent fails right here with the
   * message parent.
   */
  @NonNull
  public static EgaHuiCanCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_hui_can_code_input, parent);
    return bind(parent);
  }

  @NonNull
  public static EgaHuiCanCodeInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of this block with id still set.
    // For example, if code_input_3 is absent, id holds R.id.code_input_3, and inputs 4 to 6, the
    // label and focusStealer are never searched. A null rootView fails earlier, at the first
    // findViewById.
    missingId: {
      id = R.id.code_info;
      ImageView codeInfo = rootView.findViewById(id);
      if (codeInfo == null) {
        break missingId;
      }

      id = R.id.code_input_1;
      EditText codeInput1 = rootView.findViewById(id);
      if (codeInput1 == null) {
        break missingId;
      }

      id = R.id.code_input_2;
      EditText codeInput2 = rootView.findViewById(id);
      if (codeInput2 == null) {
        break missingId;
      }

      id = R.id.code_input_3;
      EditText codeInput3 = rootView.findViewById(id);
      if (codeInput3 == null) {
        break missingId;
      }

      id = R.id.code_input_4;
      EditText codeInput4 = rootView.findViewById(id);
      if (codeInput4 == null) {
        break missingId;
      }

      id = R.id.code_input_5;
      EditText codeInput5 = rootView.findViewById(id);
      if (codeInput5 == null) {
        break missingId;
      }

      id = R.id.code_input_6;
      EditText codeInput6 = rootView.findViewById(id);
      if (codeInput6 == null) {
        break missingId;
      }

      id = R.id.code_label;
      TextView codeLabel = rootView.findViewById(id);
      if (codeLabel == null) {
        break missingId;
      }

      id = R.id.focus_stealer;
      View focusStealer = rootView.findViewById(id);
      if (focusStealer == null) {
        break missingId;
      }

      return new EgaHuiCanCodeInputBinding(rootView, codeInfo, codeInput1, codeInput2, codeInput3,
          codeInput4, codeInput5, codeInput6, codeLabel, focusStealer);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into its
    // full resource name, so the message can say which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
