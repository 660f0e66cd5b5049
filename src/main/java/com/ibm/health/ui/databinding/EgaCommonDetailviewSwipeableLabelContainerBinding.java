/*
 * Binds the swipeable label container, whose root is a SwipeLayout holding a HuiLabelContainer
 * item and an unhide image. Inflation creates the view detached and adds it to parent only when
 * attachToParent is true. bind then requires the root to be a SwipeLayout and both children to
 * exist.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.ibm.health.ui.HuiLabelContainer;
import com.ibm.health.ui.R;

public final class EgaCommonDetailviewSwipeableLabelContainerBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns both from the one root view.
   */
  @NonNull
  public final SwipeLayout egaPractitionerHiddenSwipe;

  @NonNull
  public final HuiLabelContainer egaPractitionerItem;

  @NonNull
  public final ImageView egaPractitionerUnhide;

  private EgaCommonDetailviewSwipeableLabelContainerBinding(@NonNull SwipeLayout rootView,
      @NonNull SwipeLayout egaPractitionerHiddenSwipe,
      @NonNull HuiLabelContainer egaPractitionerItem, @NonNull ImageView egaPractitionerUnhide) {
    this.rootView = rootView;
    this.egaPractitionerHiddenSwipe = egaPractitionerHiddenSwipe;
    this.egaPractitionerItem = egaPractitionerItem;
    this.egaPractitionerUnhide = egaPractitionerUnhide;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonDetailviewSwipeableLabelContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonDetailviewSwipeableLabelContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while leaving it unattached resolves layout parameters for parent.
    // The actual attachment happens only in the addView call below.
    View root = inflater.inflate(R.layout.ega_common_detailview_swipeable_label_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonDetailviewSwipeableLabelContainerBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      // The root itself serves as the swipe view, so no lookup is needed. A root that is not a
      // SwipeLayout throws ClassCastException here, before any child id is tried.
      SwipeLayout egaPractitionerHiddenSwipe = (SwipeLayout) rootView;

      id = R.id.ega_practitioner_item;
      HuiLabelContainer egaPractitionerItem = rootView.findViewById(id);
      if (egaPractitionerItem == null) {
        break missingId;
      }

      id = R.id.ega_practitioner_unhide;
      ImageView egaPractitionerUnhide = rootView.findViewById(id);
      if (egaPractitionerUnhide == null) {
        break missingId;
      }

      return new EgaCommonDetailviewSwipeableLabelContainerBinding((SwipeLayout) rootView,
          egaPractitionerHiddenSwipe, egaPractitionerItem, egaPractitionerUnhide);
    }
    // Here id can only be the item's id or the unhide image's id, because the root step never
    // breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
