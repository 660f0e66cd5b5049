/*
 * Binds the protocol statistics screen. Under its HuiActionHeaderViewFrame root it holds an
 * empty-state HuiEmptyList, a LinearLayout for the non-empty state and a RecyclerView of
 * statistics. Inflation through either overload ends in bind, which requires all three children
 * and throws on the first missing one. bind stores the root twice, as rootView and as frameView.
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

public final class EpaProtocolStatisticsFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiEmptyList epaEmptyListView;

  @NonNull
  public final LinearLayout epaNotEmptyListView;

  /**
   * This id differs from the epa_protocols_recyclerview used by the list and selection screens,
   * while the two container ids match those of the list screen.
   */
  @NonNull
  public final RecyclerView epaProtocolsStatisticsRecyclerview;

  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaProtocolStatisticsFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiEmptyList epaEmptyListView, @NonNull LinearLayout epaNotEmptyListView,
      @NonNull RecyclerView epaProtocolsStatisticsRecyclerview,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaEmptyListView = epaEmptyListView;
    this.epaNotEmptyListView = epaNotEmptyListView;
    this.epaProtocolsStatisticsRecyclerview = epaProtocolsStatisticsRecyclerview;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaProtocolStatisticsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaProtocolStatisticsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. Attachment, if requested, happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.epa_protocol_statistics_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaProtocolStatisticsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run empty view, non-empty container, then recycler. With the first two present and
    // the recycler absent, id ends as epa_protocols_statistics_recyclerview and the thrown message
    // names it.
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

      id = R.id.epa_protocols_statistics_recyclerview;
      RecyclerView epaProtocolsStatisticsRecyclerview = rootView.findViewById(id);
      if (epaProtocolsStatisticsRecyclerview == null) {
        break missingId;
      }

      // There is no lookup for the frame: it is the root itself, so a root of any other class
      // throws ClassCastException here.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaProtocolStatisticsFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaEmptyListView, epaNotEmptyListView, epaProtocolsStatisticsRecyclerview, frameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
