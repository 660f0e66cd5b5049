/*
 * Binds the protocol selection screen, a HuiActionHeaderViewFrame root with one RecyclerView
 * child. inflate delegates to bind, which needs only that single lookup to succeed. The root is
 * cast and exposed both through getRoot and through the frameView field.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EpaProtocolSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final RecyclerView epaProtocolsRecyclerview;

  /**
   * The same instance as rootView, taken from the cast root rather than found by id.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaProtocolSelectionFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull RecyclerView epaProtocolsRecyclerview,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaProtocolsRecyclerview = epaProtocolsRecyclerview;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaProtocolSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaProtocolSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached like the other inflate paths. Attaching through addView below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.epa_protocol_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaProtocolSelectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path can only report epa_protocols_recyclerview. The
    // protocol list screen's binding requires the same id name, so each of these layouts must
    // declare it.
    missingId: {
      id = R.id.epa_protocols_recyclerview;
      RecyclerView epaProtocolsRecyclerview = rootView.findViewById(id);
      if (epaProtocolsRecyclerview == null) {
        break missingId;
      }

      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaProtocolSelectionFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaProtocolsRecyclerview, frameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
