/*
 * Binds the search field layout, giving typed access to a plain action-area view, a clear icon, a
 * search icon and the editable text field. inflate adds the layout's views into a required parent
 * and then binds that parent. bind checks four ids in a fixed order and either constructs the
 * binding or throws with the name of the first missing id. The root kept by the binding is the
 * parent, not a separate view created by inflation.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentSearchFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Only the View contract is guaranteed here, so any view type carrying this id satisfies bind,
   * and callers can use only View methods without casting.
   */
  @NonNull
  public final View egaSearchFieldActionArea;

  @NonNull
  public final ImageView egaSearchFieldClear;

  @NonNull
  public final ImageView egaSearchFieldSearchIcon;

  @NonNull
  public final EditText egaSearchFieldValue;

  private EgaCommonComponentSearchFieldBinding(@NonNull View rootView,
      @NonNull View egaSearchFieldActionArea, @NonNull ImageView egaSearchFieldClear,
      @NonNull ImageView egaSearchFieldSearchIcon, @NonNull EditText egaSearchFieldValue) {
    this.rootView = rootView;
    this.egaSearchFieldActionArea = egaSearchFieldActionArea;
    this.egaSearchFieldClear = egaSearchFieldClear;
    this.egaSearchFieldSearchIcon = egaSearchFieldSearchIcon;
    this.egaSearchFieldValue = egaSearchFieldValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentSearchFieldBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is action area, clear, search icon, value. With more than one view absent,
    // only the earliest in that order appears in the exception.
    missingId: {
      id = R.id.ega_search_field_action_area;
      View egaSearchFieldActionArea = rootView.findViewById(id);
      if (egaSearchFieldActionArea == null) {
        break missingId;
      }

      id = R.id.ega_search_field_clear;
      ImageView egaSearchFieldClear = rootView.findViewById(id);
      if (egaSearchFieldClear == null) {
        break missingId;
      }

      id = R.id.ega_search_field_search_icon;
      ImageView egaSearchFieldSearchIcon = rootView.findViewById(id);
      if (egaSearchFieldSearchIcon == null) {
        break missingId;
      }

      id = R.id.ega_search_field_value;
      EditText egaSearchFieldValue = rootView.findViewById(id);
      if (egaSearchFieldValue == null) {
        break missingId;
      }

      // All four references are non-null when this line runs, because each null result has already
      // left the block.
      return new EgaCommonComponentSearchFieldBinding(rootView, egaSearchFieldActionArea,
          egaSearchFieldClear, egaSearchFieldSearchIcon, egaSearchFieldValue);
    }
    // On failure the numeric id is turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentSearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views go straight into it, and bind then searches it
    // for the four ids.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_search_field, parent);
    return EgaCommonComponentSearchFieldBinding.bind(parent);
  }
}
