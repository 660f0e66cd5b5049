/*
 * Binds one selectable protocol row: a MaterialCardView holding a target TextView, an ImageView
 * icon and a title TextView. bind resolves the three children in that order and builds the
 * instance only when all of them exist; otherwise it throws NullPointerException naming the
 * missing id. The target text uses the id name epa_protocol_item_target, the same one the protocol
 * list row uses, while the icon and title use ids specific to selection.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ibm.health.epa.ui.R;

public final class EpaProtocolSelectionListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView epaProtocolItemTarget;

  @NonNull
  public final ImageView epaProtocolSelectionItemIcon;

  @NonNull
  public final TextView epaProtocolSelectionItemTitle;

  private EpaProtocolSelectionListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView epaProtocolItemTarget,
      @NonNull ImageView epaProtocolSelectionItemIcon,
      @NonNull TextView epaProtocolSelectionItemTitle) {
    this.rootView = rootView;
    this.epaProtocolItemTarget = epaProtocolItemTarget;
    this.epaProtocolSelectionItemIcon = epaProtocolSelectionItemIcon;
    this.epaProtocolSelectionItemTitle = epaProtocolSelectionItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaProtocolSelectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container's layout parameters are applied and the row is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaProtocolSelectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epa_protocol_selection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaProtocolSelectionListItemBinding bind(@NonNull View rootView) {
    int id;
    // If target and icon are found but the title is missing, id is left as
    // epa_protocol_selection_item_title, and the error message names it.
    missingId: {
      id = R.id.epa_protocol_item_target;
      TextView epaProtocolItemTarget = rootView.findViewById(id);
      if (epaProtocolItemTarget == null) {
        break missingId;
      }

      id = R.id.epa_protocol_selection_item_icon;
      ImageView epaProtocolSelectionItemIcon = rootView.findViewById(id);
      if (epaProtocolSelectionItemIcon == null) {
        break missingId;
      }

      id = R.id.epa_protocol_selection_item_title;
      TextView epaProtocolSelectionItemTitle = rootView.findViewById(id);
      if (epaProtocolSelectionItemTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a MaterialCardView, and getRoot returns it with that
      // type.
      return new EpaProtocolSelectionListItemBinding((MaterialCardView) rootView,
          epaProtocolItemTarget, epaProtocolSelectionItemIcon, epaProtocolSelectionItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
