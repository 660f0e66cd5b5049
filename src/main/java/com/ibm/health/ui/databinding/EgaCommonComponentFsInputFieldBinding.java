/*
 * Gives typed access to the five views of a full-screen input field: the action area, the clear
 * icon, the hint and title texts, and the editable value. inflate adds the layout's views into a
 * required parent and then binds that parent. bind also works on any hierarchy that already holds
 * these ids. A lookup that fails on any of them stops construction with an exception naming the
 * first id not found, so a binding is never built with a null view.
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

public final class EgaCommonComponentFsInputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, so the lookup succeeds whatever widget type carries this id in the
   * layout.
   */
  @NonNull
  public final View egaFsInputFieldActionArea;

  @NonNull
  public final ImageView egaFsInputFieldClear;

  @NonNull
  public final TextView egaFsInputFieldHint;

  @NonNull
  public final TextView egaFsInputFieldTitle;

  /**
   * The only editable view here. Read or listen to this field for the user's input, since the hint
   * and title are plain text views.
   */
  @NonNull
  public final EditText egaFsInputFieldValue;

  private EgaCommonComponentFsInputFieldBinding(@NonNull View rootView,
      @NonNull View egaFsInputFieldActionArea, @NonNull ImageView egaFsInputFieldClear,
      @NonNull TextView egaFsInputFieldHint, @NonNull TextView egaFsInputFieldTitle,
      @NonNull EditText egaFsInputFieldValue) {
    this.rootView = rootView;
    this.egaFsInputFieldActionArea = egaFsInputFieldActionArea;
    this.egaFsInputFieldClear = egaFsInputFieldClear;
    this.egaFsInputFieldHint = egaFsInputFieldHint;
    this.egaFsInputFieldTitle = egaFsInputFieldTitle;
    this.egaFsInputFieldValue = egaFsInputFieldValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentFsInputFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported when more than one is absent.
      // Reordering them changes the error message, not the result.
      id = R.id.ega_fs_input_field_action_area;
      View egaFsInputFieldActionArea = rootView.findViewById(id);
      if (egaFsInputFieldActionArea == null) {
        break missingId;
      }

      id = R.id.ega_fs_input_field_clear;
      ImageView egaFsInputFieldClear = rootView.findViewById(id);
      if (egaFsInputFieldClear == null) {
        break missingId;
      }

      id = R.id.ega_fs_input_field_hint;
      TextView egaFsInputFieldHint = rootView.findViewById(id);
      if (egaFsInputFieldHint == null) {
        break missingId;
      }

      id = R.id.ega_fs_input_field_title;
      TextView egaFsInputFieldTitle = rootView.findViewById(id);
      if (egaFsInputFieldTitle == null) {
        break missingId;
      }

      id = R.id.ega_fs_input_field_value;
      EditText egaFsInputFieldValue = rootView.findViewById(id);
      if (egaFsInputFieldValue == null) {
        break missingId;
      }

      return new EgaCommonComponentFsInputFieldBinding(rootView, egaFsInputFieldActionArea,
          egaFsInputFieldClear, egaFsInputFieldHint, egaFsInputFieldTitle, egaFsInputFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentFsInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before inflating, because the parent itself becomes the
    // root that bind searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_fs_input_field, parent);
    return bind(parent);
  }
}
