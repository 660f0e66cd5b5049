/*
 * Wraps the epa_protocol_data_export_list_fragment layout in typed fields for an empty-list view,
 * a non-empty LinearLayout container and a RecyclerView. The inflate methods build the tree and
 * pass its root to bind. bind finds the three children in a fixed order, then casts the root to
 * HuiActionHeaderViewFrame. The same root object is exposed both as frameView and through
 * getRoot(). No adapter or visibility is set here; callers switch between the empty and non-empty
 * views through the fields.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiEmptyList;

public final class EpaProtocolDataExportListFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Required like every other field: if the layout lacks this id, bind throws even when the list
   * has items.
   */
  @NonNull
  public final HuiEmptyList epaEmptyListView;

  @NonNull
  public final LinearLayout epaNotEmptyListView;

  @NonNull
  public final RecyclerView epaProtocolsRecyclerview;

  /**
   * Holds the same instance as rootView, stored a second time under a public name.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaProtocolDataExportListFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiEmptyList epaEmptyListView, @NonNull LinearLayout epaNotEmptyListView,
      @NonNull RecyclerView epaProtocolsRecyclerview,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaEmptyListView = epaEmptyListView;
    this.epaNotEmptyListView = epaNotEmptyListView;
    this.epaProtocolsRecyclerview = epaProtocolsRecyclerview;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaProtocolDataExportListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaProtocolDataExportListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate receives parent only for layout params; attaching is left to the following check so
    // the returned view stays the layout root.
    View root = inflater.inflate(R.layout.epa_protocol_data_export_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaProtocolDataExportListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Failed lookups break out with id still set to the id just tried. For example, with the empty
    // view and container found but no epa_protocols_recyclerview, id holds that RecyclerView's id
    // at the throw.
    missingId: {
      id = R.id.epa_empty_list_view;
      HuiEmptyList epaEmptyListView = rootView.findViewById(id);
      if (epaEmptyListView == null) {
        break missingId;
      }

      id = R.id.epa_not_empty_list_view;
      LinearLayout epaNotEmptyListView = rootView.findViewById(id);
      if (epaNotEmptyListView == null) {
        break missingId;
      }

      id = R.id.epa_protocols_recyclerview;
      RecyclerView epaProtocolsRecyclerview = rootView.findViewById(id);
      if (epaProtocolsRecyclerview == null) {
        break missingId;
      }

      // Casting after the lookups means the missing-view message takes precedence over a wrong
      // root type.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaProtocolDataExportListFragmentBinding((HuiActionHeaderViewFrame) rootView, epaEmptyListView, epaNotEmptyListView, epaProtocolsRecyclerview, frameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the full resource name of the missing id to the fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
