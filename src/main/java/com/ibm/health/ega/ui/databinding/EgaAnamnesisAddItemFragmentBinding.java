/*
 * View binding for ega_anamnesis_add_item_fragment, rooted in a ScrollView, with a HuiFsHeader, a
 * TextInputLayout and a TextInputEditText found below it by id. inflate builds the tree, and bind
 * resolves the three views. bind stops at the first absent view and reports it by resource name.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaAnamnesisAddItemFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final HuiFsHeader egaAnamnesisAddItemHeader;

  @NonNull
  public final TextInputLayout egaAnamnesisAddItemInput;

  @NonNull
  public final TextInputEditText egaAnamnesisAddItemInputEdit;

  private EgaAnamnesisAddItemFragmentBinding(@NonNull ScrollView rootView,
      @NonNull HuiFsHeader egaAnamnesisAddItemHeader,
      @NonNull TextInputLayout egaAnamnesisAddItemInput,
      @NonNull TextInputEditText egaAnamnesisAddItemInputEdit) {
    this.rootView = rootView;
    this.egaAnamnesisAddItemHeader = egaAnamnesisAddItemHeader;
    this.egaAnamnesisAddItemInput = egaAnamnesisAddItemInput;
    this.egaAnamnesisAddItemInputEdit = egaAnamnesisAddItemInputEdit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisAddItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisAddItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; adding root to parent afterwards keeps the return value the
    // inflated ScrollView, and parent supplies its layout params either way.
    View root = inflater.inflate(R.layout.ega_anamnesis_add_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisAddItemFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so a break carries the id that failed into the
      // message below.
      id = R.id.ega_anamnesis_add_item_header;
      HuiFsHeader egaAnamnesisAddItemHeader = rootView.findViewById(id);
      if (egaAnamnesisAddItemHeader == null) {
        break missingId;
      }

      id = R.id.ega_anamnesis_add_item_input;
      TextInputLayout egaAnamnesisAddItemInput = rootView.findViewById(id);
      if (egaAnamnesisAddItemInput == null) {
        break missingId;
      }

      // The edit text is looked up from the root rather than from egaAnamnesisAddItemInput, so it
      // only has to lie somewhere in the tree.
      id = R.id.ega_anamnesis_add_item_input_edit;
      TextInputEditText egaAnamnesisAddItemInputEdit = rootView.findViewById(id);
      if (egaAnamnesisAddItemInputEdit == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all lookups pass; a root of another type then
      // throws ClassCastException.
      return new EgaAnamnesisAddItemFragmentBinding((ScrollView) rootView,
          egaAnamnesisAddItemHeader, egaAnamnesisAddItemInput, egaAnamnesisAddItemInputEdit);
    }
    // For example, if the header is absent the message names ega_anamnesis_add_item_header and the
    // two later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
