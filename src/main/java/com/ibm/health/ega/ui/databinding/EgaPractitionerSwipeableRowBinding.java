/*
 * Wraps the ega_practitioner_swipeable_row layout, whose root must be a SwipeLayout. It exposes
 * one looked-up ImageView and also exposes the root again under a second name. bind checks the
 * single child id, then reuses the root for swipeViewCheckup; the inflate overloads build the tree
 * and delegate to bind.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.ibm.health.ega.ui.R;

public final class EgaPractitionerSwipeableRowBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ImageView egaPractitionerHide;

  /**
   * Same object as rootView: bind takes it from the root instead of searching by id.
   */
  @NonNull
  public final SwipeLayout swipeViewCheckup;

  private EgaPractitionerSwipeableRowBinding(@NonNull SwipeLayout rootView,
      @NonNull ImageView egaPractitionerHide, @NonNull SwipeLayout swipeViewCheckup) {
    this.rootView = rootView;
    this.egaPractitionerHide = egaPractitionerHide;
    this.swipeViewCheckup = swipeViewCheckup;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaPractitionerSwipeableRowBinding bind(@NonNull View rootView) {
    // Only the ImageView lookup assigns it, so a failure always reports ega_practitioner_hide.
    int id;
    missingId: {
      id = R.id.ega_practitioner_hide;
      ImageView egaPractitionerHide = rootView.findViewById(id);
      if (egaPractitionerHide == null) {
        break missingId;
      }

      // No lookup or null check here; the cast throws ClassCastException if the root is not a
      // SwipeLayout.
      SwipeLayout swipeViewCheckup = (SwipeLayout) rootView;

      return new EgaPractitionerSwipeableRowBinding((SwipeLayout) rootView, egaPractitionerHide,
          swipeViewCheckup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaPractitionerSwipeableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaPractitionerSwipeableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the SwipeLayout root comes back rather than the parent; it is then
    // added manually if requested.
    View root = inflater.inflate(R.layout.ega_practitioner_swipeable_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
