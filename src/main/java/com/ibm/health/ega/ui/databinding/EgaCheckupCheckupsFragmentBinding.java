/*
 * Binds the checkups screen layout, whose LinearLayout root holds a header view frame, a
 * RecyclerView and an action card. Callers inflate through either overload or bind an existing
 * tree, then reach the three children through final fields. bind checks each child in a fixed
 * order and stops at the first one missing. It reports that child's resource name in a
 * NullPointerException, so a holder never exists with a null field.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EgaCheckupCheckupsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiActionHeaderViewFrame checkupsStageViewContainer;

  @NonNull
  public final RecyclerView egaCheckupsFragmentRecycler;

  @NonNull
  public final HuiActionCard egaShowHintBtn;

  private EgaCheckupCheckupsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiActionHeaderViewFrame checkupsStageViewContainer,
      @NonNull RecyclerView egaCheckupsFragmentRecycler, @NonNull HuiActionCard egaShowHintBtn) {
    this.rootView = rootView;
    this.checkupsStageViewContainer = checkupsStageViewContainer;
    this.egaCheckupsFragmentRecycler = egaCheckupsFragmentRecycler;
    this.egaShowHintBtn = egaShowHintBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating unattached with no parent, so the root keeps only its own default
   * layout params.
   */
  @NonNull
  public static EgaCheckupCheckupsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCheckupCheckupsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params here; attaching happens below through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_checkup_checkups_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCheckupCheckupsFragmentBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first view that was not found.
    int id;
    missingId: {
      id = R.id.checkups_stage_view_container;
      // The cast fails with ClassCastException if this ID belongs to a view of another type, even
      // though the null check would pass.
      HuiActionHeaderViewFrame checkupsStageViewContainer = (HuiActionHeaderViewFrame) rootView.findViewById(id);
      if (checkupsStageViewContainer == null) {
        break missingId;
      }

      id = R.id.ega_checkups_fragment_recycler;
      RecyclerView egaCheckupsFragmentRecycler = (RecyclerView) rootView.findViewById(id);
      if (egaCheckupsFragmentRecycler == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the first two lookups succeeded.
      id = R.id.ega_show_hint_btn;
      HuiActionCard egaShowHintBtn = (HuiActionCard) rootView.findViewById(id);
      if (egaShowHintBtn == null) {
        break missingId;
      }

      // The root itself is never looked up; it is cast to LinearLayout, which the layout's top
      // element must be.
      return new EgaCheckupCheckupsFragmentBinding((LinearLayout) rootView,
          checkupsStageViewContainer, egaCheckupsFragmentRecycler, egaShowHintBtn);
    }
    // getResourceName turns the numeric ID left by the break into its readable package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
