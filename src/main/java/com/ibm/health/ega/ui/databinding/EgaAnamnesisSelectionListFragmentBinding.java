/*
 * Binds the anamnesis selection list layout and keeps direct references to its add button, header
 * and recycler view, so callers avoid repeated lookups. Callers either inflate the layout through
 * one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind checks each required child in a fixed order and fails with the resource
 * name of the first one it cannot find. A returned binding therefore has all three views set.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaAnamnesisSelectionListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton egaAnamnesisListAddButton;

  @NonNull
  public final HuiFsHeader egaAnamnesisListHeader;

  @NonNull
  public final RecyclerView egaAnamnesisSelectRecyclerview;

  private EgaAnamnesisSelectionListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton egaAnamnesisListAddButton,
      @NonNull HuiFsHeader egaAnamnesisListHeader,
      @NonNull RecyclerView egaAnamnesisSelectRecyclerview) {
    this.rootView = rootView;
    this.egaAnamnesisListAddButton = egaAnamnesisListAddButton;
    this.egaAnamnesisListHeader = egaAnamnesisListHeader;
    this.egaAnamnesisSelectRecyclerview = egaAnamnesisSelectRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisSelectionListFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisSelectionListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout's own top view
    // rather than the parent, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.ega_anamnesis_selection_list_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because only the flag is checked
      // before addView is called.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisSelectionListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the identifier of the
    // view that was not found.
    missingId: {
      id = R.id.ega_anamnesis_list_add_button;
      MaterialButton egaAnamnesisListAddButton = rootView.findViewById(id);
      if (egaAnamnesisListAddButton == null) {
        break missingId;
      }

      id = R.id.ega_anamnesis_list_header;
      HuiFsHeader egaAnamnesisListHeader = rootView.findViewById(id);
      if (egaAnamnesisListHeader == null) {
        break missingId;
      }

      id = R.id.ega_anamnesis_select_recyclerview;
      RecyclerView egaAnamnesisSelectRecyclerview = rootView.findViewById(id);
      if (egaAnamnesisSelectRecyclerview == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other root type makes it
      // throw ClassCastException.
      return new EgaAnamnesisSelectionListFragmentBinding((RelativeLayout) rootView,
          egaAnamnesisListAddButton, egaAnamnesisListHeader, egaAnamnesisSelectRecyclerview);
    }
    // For example, if only the header is absent, id equals R.id.ega_anamnesis_list_header and the
    // message ends with that view's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
