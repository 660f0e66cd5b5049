/*
 * Wraps the epa_predefined_notification_time_range_fragment layout in typed fields: two
 * NumberPickers, two EgaDivider views and a Space, under a ConstraintLayout root. The inflate
 * methods build the tree and pass its root to bind. bind checks the five children in a fixed order
 * and casts the root only once all of them exist. Picker ranges, values and listeners are not set
 * here; callers configure the pickers through these fields after binding. A missing child raises a
 * NullPointerException naming its id.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.separator.EgaDivider;

public final class EpaPredefinedNotificationTimeRangeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EgaDivider bottomDivider;

  /**
   * A Space rather than a drawing view, so it takes up room in the constraint layout without
   * rendering anything.
   */
  @NonNull
  public final Space bottomView;

  @NonNull
  public final EgaDivider epaDividerTop;

  /**
   * Exposes the NumberPicker exactly as inflated, with whatever min, max and displayed values the
   * layout gives it until a caller changes them.
   */
  @NonNull
  public final NumberPicker epaNumberPicker;

  @NonNull
  public final NumberPicker epaPeriodTypePicker;

  private EpaPredefinedNotificationTimeRangeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EgaDivider bottomDivider, @NonNull Space bottomView,
      @NonNull EgaDivider epaDividerTop, @NonNull NumberPicker epaNumberPicker,
      @NonNull NumberPicker epaPeriodTypePicker) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomView = bottomView;
    this.epaDividerTop = epaDividerTop;
    this.epaNumberPicker = epaNumberPicker;
    this.epaPeriodTypePicker = epaPeriodTypePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, so the ConstraintLayout root has no parent-supplied layout params.
   */
  @NonNull
  public static EpaPredefinedNotificationTimeRangeFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaPredefinedNotificationTimeRangeFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the ConstraintLayout itself, which the cast
    // in bind depends on.
    View root = inflater.inflate(R.layout.epa_predefined_notification_time_range_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaPredefinedNotificationTimeRangeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go from bottom_divider to epa_period_type_picker in the order written. The first
    // null jumps past the return with id left at that view's id, so only the earliest missing view
    // is named.
    missingId: {
      id = R.id.bottom_divider;
      EgaDivider bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      Space bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.epa_divider_top;
      EgaDivider epaDividerTop = rootView.findViewById(id);
      if (epaDividerTop == null) {
        break missingId;
      }

      id = R.id.epa_number_picker;
      NumberPicker epaNumberPicker = rootView.findViewById(id);
      if (epaNumberPicker == null) {
        break missingId;
      }

      id = R.id.epa_period_type_picker;
      NumberPicker epaPeriodTypePicker = rootView.findViewById(id);
      if (epaPeriodTypePicker == null) {
        break missingId;
      }

      // Casting to ConstraintLayout after the lookups means a root of another type surfaces as
      // ClassCastException only when all five children exist.
      return new EpaPredefinedNotificationTimeRangeFragmentBinding((ConstraintLayout) rootView,
          bottomDivider, bottomView, epaDividerTop, epaNumberPicker, epaPeriodTypePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
