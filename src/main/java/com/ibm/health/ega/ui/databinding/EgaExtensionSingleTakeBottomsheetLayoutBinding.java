/*
 * Keeps direct references to the views of the single-take bottom sheet layout, so callers can
 * reach them without repeated lookups. inflate builds the view tree from the layout resource and
 * hands its root to bind. bind finds each child by id and calls the private constructor only when
 * all of them were found, so every public field is non-null once an instance exists. A missing id
 * stops binding with a NullPointerException that names that id. All fields are final and are set
 * once in the constructor.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EgaExtensionSingleTakeBottomsheetLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as egaHuiBottomSheet, because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout egaHuiBottomSheet;

  @NonNull
  public final EgaFloatingActionButton egaHuiBottomSheetActionButton;

  @NonNull
  public final ImageView egaHuiBottomSheetBack;

  @NonNull
  public final ConstraintLayout egaHuiBottomSheetBottomView;

  @NonNull
  public final ImageView egaHuiBottomSheetClose;

  @NonNull
  public final LinearLayout egaHuiBottomSheetHeader;

  @NonNull
  public final TextView egaHuiBottomSheetSubtitle;

  @NonNull
  public final TextView egaHuiBottomSheetTitle;

  /**
   * Typed only as View, so widget-specific calls on it need a cast.
   */
  @NonNull
  public final View egaHuiBottomSpace;

  @NonNull
  public final TextInputEditText egaIntakeCount;

  /**
   * Looked up by its own id, independently of egaIntakeCount; bind does not check that one view
   * contains the other.
   */
  @NonNull
  public final TextInputLayout egaIntakeCountLayout;

  @NonNull
  public final TextInputEditText egaIntakeUnit;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private EgaExtensionSingleTakeBottomsheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout egaHuiBottomSheet,
      @NonNull EgaFloatingActionButton egaHuiBottomSheetActionButton,
      @NonNull ImageView egaHuiBottomSheetBack,
      @NonNull ConstraintLayout egaHuiBottomSheetBottomView,
      @NonNull ImageView egaHuiBottomSheetClose, @NonNull LinearLayout egaHuiBottomSheetHeader,
      @NonNull TextView egaHuiBottomSheetSubtitle, @NonNull TextView egaHuiBottomSheetTitle,
      @NonNull View egaHuiBottomSpace, @NonNull TextInputEditText egaIntakeCount,
      @NonNull TextInputLayout egaIntakeCountLayout, @NonNull TextInputEditText egaIntakeUnit) {
    this.rootView = rootView;
    this.egaHuiBottomSheet = egaHuiBottomSheet;
    this.egaHuiBottomSheetActionButton = egaHuiBottomSheetActionButton;
    this.egaHuiBottomSheetBack = egaHuiBottomSheetBack;
    this.egaHuiBottomSheetBottomView = egaHuiBottomSheetBottomView;
    this.egaHuiBottomSheetClose = egaHuiBottomSheetClose;
    this.egaHuiBottomSheetHeader = egaHuiBottomSheetHeader;
    this.egaHuiBottomSheetSubtitle = egaHuiBottomSheetSubtitle;
    this.egaHuiBottomSheetTitle = egaHuiBottomSheetTitle;
    this.egaHuiBottomSpace = egaHuiBottomSpace;
    this.egaIntakeCount = egaIntakeCount;
    this.egaIntakeCountLayout = egaIntakeCountLayout;
    this.egaIntakeUnit = egaIntakeUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaExtensionSingleTakeBottomsheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so layout_*
    // attributes on the layout's root are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaExtensionSingleTakeBottomsheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout's own root rather than
    // parent, while parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.ega_extension_single_take_bottomsheet_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static EgaExtensionSingleTakeBottomsheetLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    // Each lookup sets id before it runs, so after a break id holds the first id that was not
    // found. For example, if both the back and the intake unit views are missing, the back lookup
    // breaks first and only its id is reported.
    missingId: {
      // The cast throws ClassCastException if the root is not a ConstraintLayout; the root itself
      // gets no id check.
      ConstraintLayout egaHuiBottomSheet = (ConstraintLayout) rootView;

      id = R.id.ega_hui_bottom_sheet_action_button;
      // findViewById searches rootView and its descendants. The result is cast to the declared
      // type, so a view of another class under this id fails with ClassCastException rather than
      // the missing-view error.
      EgaFloatingActionButton egaHuiBottomSheetActionButton = rootView.findViewById(id);
      if (egaHuiBottomSheetActionButton == null) {
        break missingId;
      }

      id = R.id.ega_hui_bottom_sheet_back;
      ImageView egaHuiBottomSheetBack = rootView.findViewById(id);
      if (egaHuiBottomSheetBack == null) {
        break missingId;
      }

      id = R.id.ega_hui_bottom_sheet_bottom_view;
      ConstraintLayout egaHuiBottomSheetBottomView = rootView.findViewById(id);
      if (egaHuiBottomSheetBottomView == null) {
        break missingId;
      }

      id = R.id.ega_hui_bottom_sheet_close;
      ImageView egaHuiBottomSheetClose = rootView.findViewById(id);
      if (egaHuiBottomSheetClose == null) {
        break missingId;
      }

      id = R.id.ega_hui_bottom_sheet_header;
      LinearLayout egaHuiBottomSheetHeader = rootView.findViewById(id);
      if (egaHuiBottomSheetHeader == null) {
        break missingId;
      }

      id = R.id.ega_hui_bottom_sheet_subtitle;
      TextView egaHuiBottomSheetSubtitle = rootView.findViewById(id);
      if (egaHuiBottomSheetSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_hui_bottom_sheet_title;
      TextView egaHuiBottomSheetTitle = rootView.findViewById(id);
      if (egaHuiBottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.ega_hui_bottom_space;
      View egaHuiBottomSpace = rootView.findViewById(id);
      if (egaHuiBottomSpace == null) {
        break missingId;
      }

      id = R.id.ega_intake_count;
      TextInputEditText egaIntakeCount = rootView.findViewById(id);
      if (egaIntakeCount == null) {
        break missingId;
      }

      id = R.id.ega_intake_count_layout;
      TextInputLayout egaIntakeCountLayout = rootView.findViewById(id);
      if (egaIntakeCountLayout == null) {
        break missingId;
      }

      id = R.id.ega_intake_unit;
      TextInputEditText egaIntakeUnit = rootView.findViewById(id);
      if (egaIntakeUnit == null) {
        break missingId;
      }

      // Casts rootView again, giving the same object that is already held in egaHuiBottomSheet.
      return new EgaExtensionSingleTakeBottomsheetLayoutBinding((ConstraintLayout) rootView,
          egaHuiBottomSheet, egaHuiBottomSheetActionButton, egaHuiBottomSheetBack,
          egaHuiBottomSheetBottomView, egaHuiBottomSheetClose, egaHuiBottomSheetHeader,
          egaHuiBottomSheetSubtitle, egaHuiBottomSheetTitle, egaHuiBottomSpace, egaIntakeCount,
          egaIntakeCountLayout, egaIntakeUnit);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
