/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding three TextViews and one
 * ImageView. inflate creates the tree and hands its root to bind. bind returns a binding only when
 * all four views are found, and otherwise throws with the first missing id in the message. No
 * public field aliases the root, so getRoot is the only way to reach it.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

public final class EpaRepresentativeListRowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView epaRepresentativeEmail;

  @NonNull
  public final TextView epaRepresentativeKvnr;

  @NonNull
  public final TextView epaRepresentativeName;

  @NonNull
  public final ImageView epaRepresentativeStatus;

  private EpaRepresentativeListRowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView epaRepresentativeEmail, @NonNull TextView epaRepresentativeKvnr,
      @NonNull TextView epaRepresentativeName, @NonNull ImageView epaRepresentativeStatus) {
    this.rootView = rootView;
    this.epaRepresentativeEmail = epaRepresentativeEmail;
    this.epaRepresentativeKvnr = epaRepresentativeKvnr;
    this.epaRepresentativeName = epaRepresentativeName;
    this.epaRepresentativeStatus = epaRepresentativeStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaRepresentativeListRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params come from a parent and the row is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaRepresentativeListRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. It must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.epa_representative_list_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaRepresentativeListRowLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    // Searches email, kvnr, name, then status. If both name and status are absent, the message
    // names epa_representative_name because the block stops at the first null.
    missingId: {
      id = R.id.epa_representative_email;
      TextView epaRepresentativeEmail = rootView.findViewById(id);
      if (epaRepresentativeEmail == null) {
        break missingId;
      }

      id = R.id.epa_representative_kvnr;
      TextView epaRepresentativeKvnr = rootView.findViewById(id);
      if (epaRepresentativeKvnr == null) {
        break missingId;
      }

      id = R.id.epa_representative_name;
      TextView epaRepresentativeName = rootView.findViewById(id);
      if (epaRepresentativeName == null) {
        break missingId;
      }

      id = R.id.epa_representative_status;
      ImageView epaRepresentativeStatus = rootView.findViewById(id);
      if (epaRepresentativeStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new EpaRepresentativeListRowLayoutBinding((ConstraintLayout) rootView,
          epaRepresentativeEmail, epaRepresentativeKvnr, epaRepresentativeName,
          epaRepresentativeStatus);
    }
    // Only reached by a break; id still holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
