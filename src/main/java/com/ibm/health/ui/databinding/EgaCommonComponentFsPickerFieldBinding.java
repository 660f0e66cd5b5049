/*
 * Gives typed access to a full-screen picker field: an action area, a clear icon, and hint, title
 * and value texts. It follows the same pattern as the input-field binding, except that the value
 * is shown in a plain TextView rather than an EditText. inflate fills a required parent and binds
 * it. bind resolves the five views in order and throws naming the first id it cannot find.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentFsPickerFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View egaFsPickerFieldActionArea;

  @NonNull
  public final ImageView egaFsPickerFieldClear;

  @NonNull
  public final TextView egaFsPickerFieldHint;

  @NonNull
  public final TextView egaFsPickerFieldTitle;

  /**
   * A TextView, not an EditText, so the shown value is set by code and not typed by the user.
   */
  @NonNull
  public final TextView egaFsPickerFieldValue;

  private EgaCommonComponentFsPickerFieldBinding(@NonNull View rootView,
      @NonNull View egaFsPickerFieldActionArea, @NonNull ImageView egaFsPickerFieldClear,
      @NonNull TextView egaFsPickerFieldHint, @NonNull TextView egaFsPickerFieldTitle,
      @NonNull TextView egaFsPickerFieldValue) {
    this.rootView = rootView;
    this.egaFsPickerFieldActionArea = egaFsPickerFieldActionArea;
    this.egaFsPickerFieldClear = egaFsPickerFieldClear;
    this.egaFsPickerFieldHint = egaFsPickerFieldHint;
    this.egaFsPickerFieldTitle = egaFsPickerFieldTitle;
    this.egaFsPickerFieldValue = egaFsPickerFieldValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentFsPickerFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Each block sets id before the lookup so that the break leaves the failing id for the error
      // message. Moving an assignment after its findViewById would report the previous view
      // instead.
      id = R.id.ega_fs_picker_field_action_area;
      View egaFsPickerFieldActionArea = rootView.findViewById(id);
      if (egaFsPickerFieldActionArea == null) {
        break missingId;
      }

      id = R.id.ega_fs_picker_field_clear;
      ImageView egaFsPickerFieldClear = rootView.findViewById(id);
      if (egaFsPickerFieldClear == null) {
        break missingId;
      }

      id = R.id.ega_fs_picker_field_hint;
      TextView egaFsPickerFieldHint = rootView.findViewById(id);
      if (egaFsPickerFieldHint == null) {
        break missingId;
      }

      id = R.id.ega_fs_picker_field_title;
      TextView egaFsPickerFieldTitle = rootView.findViewById(id);
      if (egaFsPickerFieldTitle == null) {
        break missingId;
      }

      id = R.id.ega_fs_picker_field_value;
      TextView egaFsPickerFieldValue = rootView.findViewById(id);
      if (egaFsPickerFieldValue == null) {
        break missingId;
      }

      return new EgaCommonComponentFsPickerFieldBinding(rootView, egaFsPickerFieldActionArea,
          egaFsPickerFieldClear, egaFsPickerFieldHint, egaFsPickerFieldTitle, egaFsPickerFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentFsPickerFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked first because it becomes the binding's root. Without the check, a null
    // would reach the inflater and then bind with no clear message.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_fs_picker_field, parent);
    return bind(parent);
  }
}
