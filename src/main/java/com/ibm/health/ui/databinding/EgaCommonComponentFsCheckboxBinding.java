/*
 * Binds the fs checkbox layout, an AppCompatCheckBox and a HuiTextViewWebLink text view, after
 * merging the layout into a caller-supplied parent. inflate requires parent, inflates into it and
 * binds the parent, which getRoot returns. bind finds the checkbox and then the text by id and
 * throws a NullPointerException naming the first one missing.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.HuiTextViewWebLink;
import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentFsCheckboxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatCheckBox egaFsCheckbox;

  /**
   * The lookup assigns to HuiTextViewWebLink, so a view of another type under this id throws
   * ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final HuiTextViewWebLink egaFsCheckboxText;

  private EgaCommonComponentFsCheckboxBinding(@NonNull View rootView,
      @NonNull AppCompatCheckBox egaFsCheckbox,
      @NonNull HuiTextViewWebLink egaFsCheckboxText) {
    this.rootView = rootView;
    this.egaFsCheckbox = egaFsCheckbox;
    this.egaFsCheckboxText = egaFsCheckboxText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentFsCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent, since the layout is merged into it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_fs_checkbox, parent);
    // The parent is bound, so both ids are searched across its whole subtree.
    return bind(parent);
  }

  @NonNull
  public static EgaCommonComponentFsCheckboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checkbox is checked before its text; with both missing, the message names the checkbox
    // id.
    missingId: {
      id = R.id.ega_fs_checkbox;
      AppCompatCheckBox egaFsCheckbox = rootView.findViewById(id);
      if (egaFsCheckbox == null) {
        break missingId;
      }

      id = R.id.ega_fs_checkbox_text;
      HuiTextViewWebLink egaFsCheckboxText = rootView.findViewById(id);
      if (egaFsCheckboxText == null) {
        break missingId;
      }

      // Both fields are non-null here, because each lookup was checked before reaching this line.
      return new EgaCommonComponentFsCheckboxBinding(rootView, egaFsCheckbox, egaFsCheckboxText);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name, and that
    // exception replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
