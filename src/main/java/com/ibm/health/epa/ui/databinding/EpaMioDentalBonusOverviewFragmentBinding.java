/*
 * Binds the views of the epa_mio_dental_bonus_overview_fragment layout: an empty-state
 * HuiEmptyList, a headline TextView and a RecyclerView inside a HuiActionHeaderViewFrame root.
 * Either inflate overload loads the layout and passes its root to bind. bind looks each child up
 * by id and stops at the first one it cannot find, throwing with that id's resource name. On
 * success the binding holds final references to the root and the three children, so callers read
 * them as fields instead of calling findViewById again.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiEmptyList;

public final class EpaMioDentalBonusOverviewFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiEmptyList epaDentalBonusEmptyState;

  @NonNull
  public final TextView epaDentalBonusHeadline;

  @NonNull
  public final RecyclerView epaDentalBonusList;

  /**
   * Same object as rootView, because bind passes the cast root for both; it is exposed publicly
   * under this name, and getRoot returns it too.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaMioDentalBonusOverviewFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiEmptyList epaDentalBonusEmptyState, @NonNull TextView epaDentalBonusHeadline,
      @NonNull RecyclerView epaDentalBonusList, @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaDentalBonusEmptyState = epaDentalBonusEmptyState;
    this.epaDentalBonusHeadline = epaDentalBonusHeadline;
    this.epaDentalBonusList = epaDentalBonusList;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaMioDentalBonusOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaMioDentalBonusOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout parameters and attaching
    // happens separately below; with attachToParent true the parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.epa_mio_dental_bonus_overview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaMioDentalBonusOverviewFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.epa_dental_bonus_empty_state;
      HuiEmptyList epaDentalBonusEmptyState = rootView.findViewById(id);
      if (epaDentalBonusEmptyState == null) {
        break missingId;
      }

      id = R.id.epa_dental_bonus_headline;
      TextView epaDentalBonusHeadline = rootView.findViewById(id);
      if (epaDentalBonusHeadline == null) {
        break missingId;
      }

      id = R.id.epa_dental_bonus_list;
      RecyclerView epaDentalBonusList = rootView.findViewById(id);
      if (epaDentalBonusList == null) {
        break missingId;
      }

      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaMioDentalBonusOverviewFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaDentalBonusEmptyState, epaDentalBonusHeadline, epaDentalBonusList, frameView);
    }
    // Reached only after a break. If the empty state exists but the headline does not, id is
    // R.id.epa_dental_bonus_headline here, and the message ends with that entry's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
