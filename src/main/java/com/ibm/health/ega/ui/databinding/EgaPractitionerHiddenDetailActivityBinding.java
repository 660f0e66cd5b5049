/*
 * Binds the hidden-practitioners layout. Its header-frame root doubles as detailViewFrame and
 * contains an empty-state list and a RecyclerView, both found by ID. inflate builds the tree and
 * calls bind, which checks the empty view before the list and throws a NullPointerException naming
 * the first absent resource. Callers reach both children, and the root, through final fields set
 * once.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiEmptyList;

public final class EgaPractitionerHiddenDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Set to the root cast again, so this field and getRoot return the same view.
   */
  @NonNull
  public final HuiActionHeaderViewFrame detailViewFrame;

  @NonNull
  public final HuiEmptyList egaHiddenPractitionerEmpty;

  @NonNull
  public final RecyclerView egaHiddenPractitionerList;

  private EgaPractitionerHiddenDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame detailViewFrame,
      @NonNull HuiEmptyList egaHiddenPractitionerEmpty,
      @NonNull RecyclerView egaHiddenPractitionerList) {
    this.rootView = rootView;
    this.detailViewFrame = detailViewFrame;
    this.egaHiddenPractitionerEmpty = egaHiddenPractitionerEmpty;
    this.egaHiddenPractitionerList = egaHiddenPractitionerList;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaPractitionerHiddenDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaPractitionerHiddenDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens only through addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ega_practitioner_hidden_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaPractitionerHiddenDetailActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The root is cast before the lookups, so a root of the wrong type throws ClassCastException
      // before either ID is checked.
      HuiActionHeaderViewFrame detailViewFrame = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_hidden_practitioner_empty;
      HuiEmptyList egaHiddenPractitionerEmpty = rootView.findViewById(id);
      if (egaHiddenPractitionerEmpty == null) {
        break missingId;
      }

      // Reached only when the empty view was found; if both children are absent, the message names
      // the empty view because it is checked first.
      id = R.id.ega_hidden_practitioner_list;
      RecyclerView egaHiddenPractitionerList = rootView.findViewById(id);
      if (egaHiddenPractitionerList == null) {
        break missingId;
      }

      return new EgaPractitionerHiddenDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          detailViewFrame, egaHiddenPractitionerEmpty, egaHiddenPractitionerList);
    }
    // id holds whichever of the two IDs was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
