/*
 * Gathers the five child views of the ega_hui_fs_picker_field layout under a parent view: a hint,
 * an icon, a subtitle, a text and a title. inflate adds the layout into the required parent and
 * binds that parent, so getRoot returns the parent. bind tries each id in a fixed order and builds
 * the binding only when all five are found; otherwise it throws with the name of the first one
 * missing. An instance therefore never holds a null field.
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

/**
 * View binding for the ega_hui_fs_picker_field layout.
 */
public final class EgaHuiFsPickerFieldBinding implements ViewBinding {
  /**
   * For a binding made through inflate, this is the caller's parent, which can hold other children
   * besides this layout's views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView egaHuiFsPickerFieldHint;

  @NonNull
  public final ImageView egaHuiFsPickerFieldIcon;

  @NonNull
  public final TextView egaHuiFsPickerFieldSubtitle;

  @NonNull
  public final TextView egaHuiFsPickerFieldText;

  @NonNull
  public final TextView egaHuiFsPickerFieldTitle;

  private EgaHuiFsPickerFieldBinding(@NonNull View rootView,
      @NonNull TextView egaHuiFsPickerFieldHint, @NonNull ImageView egaHuiFsPickerFieldIcon,
      @NonNull TextView egaHuiFsPickerFieldSubtitle, @NonNull TextView egaHuiFsPickerFieldText,
      @NonNull TextView egaHuiFsPickerFieldTitle) {
    this.rootView = rootView;
    this.egaHuiFsPickerFieldHint = egaHuiFsPickerFieldHint;
    this.egaHuiFsPickerFieldIcon = egaHuiFsPickerFieldIcon;
    this.egaHuiFsPickerFieldSubtitle = egaHuiFsPickerFieldSubtitle;
    this.egaHuiFsPickerFieldText = egaHuiFsPickerFieldText;
    this.egaHuiFsPickerFieldTitle = egaHuiFsPickerFieldTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiFsPickerFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message parent before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_hui_fs_picker_field, parent);
    return bind(parent);
  }

  @NonNull
  public static EgaHuiFsPickerFieldBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The order is hint, icon, subtitle, text, title. If only the text view is absent, the first
    // three lookups succeed, id is left at ega_hui_fs_picker_field_text, and the title is never
    // looked up.
    missingId: {
      id = R.id.ega_hui_fs_picker_field_hint;
      TextView egaHuiFsPickerFieldHint = rootView.findViewById(id);
      if (egaHuiFsPickerFieldHint == null) {
        break missingId;
      }

      id = R.id.ega_hui_fs_picker_field_icon;
      ImageView egaHuiFsPickerFieldIcon = rootView.findViewById(id);
      if (egaHuiFsPickerFieldIcon == null) {
        break missingId;
      }

      id = R.id.ega_hui_fs_picker_field_subtitle;
      TextView egaHuiFsPickerFieldSubtitle = rootView.findViewById(id);
      if (egaHuiFsPickerFieldSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_hui_fs_picker_field_text;
      TextView egaHuiFsPickerFieldText = rootView.findViewById(id);
      if (egaHuiFsPickerFieldText == null) {
        break missingId;
      }

      id = R.id.ega_hui_fs_picker_field_title;
      TextView egaHuiFsPickerFieldTitle = rootView.findViewById(id);
      if (egaHuiFsPickerFieldTitle == null) {
        break missingId;
      }

      return new EgaHuiFsPickerFieldBinding(rootView, egaHuiFsPickerFieldHint,
          egaHuiFsPickerFieldIcon, egaHuiFsPickerFieldSubtitle, egaHuiFsPickerFieldText,
          egaHuiFsPickerFieldTitle);
    }
    // Reached only through a break. The numeric id is converted to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
