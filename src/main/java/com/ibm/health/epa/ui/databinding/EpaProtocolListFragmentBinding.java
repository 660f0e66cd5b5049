/*
 * Binds the protocol list screen. Under its HuiActionHeaderViewFrame root sit an empty-state
 * HuiEmptyList, an expert mode switch, a LinearLayout for the non-empty state and a RecyclerView
 * of protocols. Every inflate path goes through bind, which resolves the four children by id and
 * throws NullPointerException naming the first one missing, so each field of a returned instance
 * is non-null. The empty and non-empty containers must both be present in the layout for bind to
 * succeed.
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
import com.ibm.health.ui.HuiFsSwitch;

public final class EpaProtocolListFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiEmptyList epaEmptyListView;

  @NonNull
  public final HuiFsSwitch epaExpertModeSwitch;

  @NonNull
  public final LinearLayout epaNotEmptyListView;

  @NonNull
  public final RecyclerView epaProtocolsRecyclerview;

  /**
   * Holds the root frame itself, not a child found by id; it is the same instance that getRoot
   * returns.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaProtocolListFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiEmptyList epaEmptyListView, @NonNull HuiFsSwitch epaExpertModeSwitch,
      @NonNull LinearLayout epaNotEmptyListView,
      @NonNull RecyclerView epaProtocolsRecyclerview,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaEmptyListView = epaEmptyListView;
    this.epaExpertModeSwitch = epaExpertModeSwitch;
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
  public static EpaProtocolListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaProtocolListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflated view stays detached. addView below attaches it only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.epa_protocol_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaProtocolListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: empty list, switch, non-empty container, recycler. The first null
    // breaks out with id naming it, so a layout lacking only the switch reports
    // epa_expert_mode_switch.
    missingId: {
      id = R.id.epa_empty_list_view;
      HuiEmptyList epaEmptyListView = rootView.findViewById(id);
      if (epaEmptyListView == null) {
        break missingId;
      }

      id = R.id.epa_expert_mode_switch;
      HuiFsSwitch epaExpertModeSwitch = rootView.findViewById(id);
      if (epaExpertModeSwitch == null) {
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

      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaProtocolListFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaEmptyListView, epaExpertModeSwitch, epaNotEmptyListView, epaProtocolsRecyclerview,
          frameView);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name for the message.
    // Callers see a layout mismatch as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
