/*
 * Gives typed access to the views of the layout resource
 * ega_medication_extension_edit_bottomsheet_layout. Both inflate methods build the tree and end in
 * bind, which can also be called on a root inflated elsewhere. bind treats the root itself as the
 * egaHuiBottomSheet container and looks up nineteen more views by id in a fixed order, stopping at
 * the first one that is absent. Only after all are found does it call the private constructor, so
 * every public field of an instance is non-null. The class reads or sets no view state itself.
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
import com.ibm.health.ui.HuiFsOptSep;
import com.ibm.health.ui.HuiFsOptionPicker;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EgaMedicationExtensionEditBottomsheetLayoutBinding implements ViewBinding {
  /**
   * Same object as egaHuiBottomSheet; both come from the one root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind assigns the root here, so every other bound view is this view or one
   * of its descendants.
   */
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
   * Typed as a plain View, so bind accepts any view class under this id; only its absence makes
   * binding fail.
   */
  @NonNull
  public final View egaHuiBottomSpace;

  @NonNull
  public final TextInputEditText egaIntakeInstructions;

  @NonNull
  public final HuiFsOptionPicker intakeDaysOptionPicker;

  @NonNull
  public final TextInputEditText intakeEndDateEdit;

  @NonNull
  public final TextInputLayout intakeFlexibleStartDateField;

  @NonNull
  public final TextInputEditText intakeIntervalNavField;

  @NonNull
  public final TextInputLayout intakeIntervalNavLayout;

  @NonNull
  public final HuiFsOptSep intakeOptionalDivider;

  @NonNull
  public final TextView intakePeriodTitle;

  @NonNull
  public final TextInputEditText intakeStartDateEdit;

  @NonNull
  public final TextInputLayout intakeStartDateField;

  @NonNull
  public final TextInputLayout intakeTakingInstructionsInputField;

  /**
   * Private and called only from bind once every lookup has succeeded; it stores references and
   * validates nothing.
   */
  private EgaMedicationExtensionEditBottomsheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout egaHuiBottomSheet,
      @NonNull EgaFloatingActionButton egaHuiBottomSheetActionButton,
      @NonNull ImageView egaHuiBottomSheetBack,
      @NonNull ConstraintLayout egaHuiBottomSheetBottomView,
      @NonNull ImageView egaHuiBottomSheetClose, @NonNull LinearLayout egaHuiBottomSheetHeader,
      @NonNull TextView egaHuiBottomSheetSubtitle, @NonNull TextView egaHuiBottomSheetTitle,
      @NonNull View egaHuiBottomSpace, @NonNull TextInputEditText egaIntakeInstructions,
      @NonNull HuiFsOptionPicker intakeDaysOptionPicker,
      @NonNull TextInputEditText intakeEndDateEdit,
      @NonNull TextInputLayout intakeFlexibleStartDateField,
      @NonNull TextInputEditText intakeIntervalNavField,
      @NonNull TextInputLayout intakeIntervalNavLayout,
      @NonNull HuiFsOptSep intakeOptionalDivider, @NonNull TextView intakePeriodTitle,
      @NonNull TextInputEditText intakeStartDateEdit,
      @NonNull TextInputLayout intakeStartDateField,
      @NonNull TextInputLayout intakeTakingInstructionsInputField) {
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
    this.egaIntakeInstructions = egaIntakeInstructions;
    this.intakeDaysOptionPicker = intakeDaysOptionPicker;
    this.intakeEndDateEdit = intakeEndDateEdit;
    this.intakeFlexibleStartDateField = intakeFlexibleStartDateField;
    this.intakeIntervalNavField = intakeIntervalNavField;
    this.intakeIntervalNavLayout = intakeIntervalNavLayout;
    this.intakeOptionalDivider = intakeOptionalDivider;
    this.intakePeriodTitle = intakePeriodTitle;
    this.intakeStartDateEdit = intakeStartDateEdit;
    this.intakeStartDateField = intakeStartDateField;
    this.intakeTakingInstructionsInputField = intakeTakingInstructionsInputField;
  }

  /**
   * Covariant override returning the root as a ConstraintLayout, the same instance as
   * egaHuiBottomSheet.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, so the root gets no container layout
   * parameters and is not attached.
   */
  @NonNull
  public static EgaMedicationExtensionEditBottomsheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationExtensionEditBottomsheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, not parent, which the
    // ConstraintLayout casts in bind depend on. The parent, when given, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.ega_medication_extension_edit_bottomsheet_layout, parent, false);
    // Passing attachToParent true with a null parent fails on addView before any view is looked
    // up.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationExtensionEditBottomsheetLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before any id
      // lookup. Nothing can break out of the block before id is first written below, so reading id
      // after the block is always defined.
      ConstraintLayout egaHuiBottomSheet = (ConstraintLayout) rootView;

      // Each step sets id before searching, so a break leaves id on the failed lookup. Lookups go
      // in this order: when both the back and close images are absent, back is checked first and
      // is the only one named.
      id = R.id.ega_hui_bottom_sheet_action_button;
      // findViewById checks the root and its descendants and returns null when no view has this
      // id. A view found under the id but of another class fails the cast on assignment with
      // ClassCastException instead of reaching the missing-view path.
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

      id = R.id.ega_intake_instructions;
      TextInputEditText egaIntakeInstructions = rootView.findViewById(id);
      if (egaIntakeInstructions == null) {
        break missingId;
      }

      id = R.id.intake_days_option_picker;
      HuiFsOptionPicker intakeDaysOptionPicker = rootView.findViewById(id);
      if (intakeDaysOptionPicker == null) {
        break missingId;
      }

      id = R.id.intake_end_date_edit;
      TextInputEditText intakeEndDateEdit = rootView.findViewById(id);
      if (intakeEndDateEdit == null) {
        break missingId;
      }

      id = R.id.intake_flexible_start_date_field;
      TextInputLayout intakeFlexibleStartDateField = rootView.findViewById(id);
      if (intakeFlexibleStartDateField == null) {
        break missingId;
      }

      id = R.id.intake_interval_nav_field;
      TextInputEditText intakeIntervalNavField = rootView.findViewById(id);
      if (intakeIntervalNavField == null) {
        break missingId;
      }

      id = R.id.intake_interval_nav_layout;
      TextInputLayout intakeIntervalNavLayout = rootView.findViewById(id);
      if (intakeIntervalNavLayout == null) {
        break missingId;
      }

      id = R.id.intake_optional_divider;
      HuiFsOptSep intakeOptionalDivider = rootView.findViewById(id);
      if (intakeOptionalDivider == null) {
        break missingId;
      }

      id = R.id.intake_period_title;
      TextView intakePeriodTitle = rootView.findViewById(id);
      if (intakePeriodTitle == null) {
        break missingId;
      }

      id = R.id.intake_start_date_edit;
      TextInputEditText intakeStartDateEdit = rootView.findViewById(id);
      if (intakeStartDateEdit == null) {
        break missingId;
      }

      id = R.id.intake_start_date_field;
      TextInputLayout intakeStartDateField = rootView.findViewById(id);
      if (intakeStartDateField == null) {
        break missingId;
      }

      id = R.id.intake_taking_instructions_input_field;
      TextInputLayout intakeTakingInstructionsInputField = rootView.findViewById(id);
      if (intakeTakingInstructionsInputField == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as egaHuiBottomSheet, so the two
      // fields always refer to one view.
      return new EgaMedicationExtensionEditBottomsheetLayoutBinding((ConstraintLayout) rootView, egaHuiBottomSheet,
          egaHuiBottomSheetActionButton, egaHuiBottomSheetBack, egaHuiBottomSheetBottomView,
          egaHuiBottomSheetClose, egaHuiBottomSheetHeader, egaHuiBottomSheetSubtitle,
          egaHuiBottomSheetTitle, egaHuiBottomSpace, egaIntakeInstructions, intakeDaysOptionPicker,
          intakeEndDateEdit, intakeFlexibleStartDateField, intakeIntervalNavField,
          intakeIntervalNavLayout, intakeOptionalDivider, intakePeriodTitle, intakeStartDateEdit,
          intakeStartDateField, intakeTakingInstructionsInputField);
    }
    // Reached only by a break; getResourceName maps the failed id to its full package:id/entry
    // name, which is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never hold a partly bound instance and bind's
    // @NonNull return holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
