/*
 * Binds the ega_extension_dosages_layout resource: a bottom-sheet frame with header, title,
 * subtitle, close and back icons, an action button and a bottom area, plus four
 * HuiMedicationIntakeCount views, a text field with its TextInputLayout, and a HuiFsOptionPicker
 * with a label. Both inflate methods funnel into bind, which resolves nineteen child ids in a
 * fixed order, uses the root as the sheet container, and only then builds the binding through the
 * private constructor. Any missing id aborts with a NullPointerException naming it, so a
 * constructed binding has all twenty public fields set.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiFsOptSep;
import com.ibm.health.ui.HuiFsOptionPicker;
import com.ibm.health.ui.HuiMedicationIntakeCount;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EgaExtensionDosagesLayoutBinding implements ViewBinding {
  /**
   * Same object as egaHuiBottomSheet. It is exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four intake count views for evening, morning, night and noon share one type and differ
   * only by id. Swapping two of those ids in the layout would swap the fields without any error
   * from bind.
   */
  @NonNull
  public final HuiMedicationIntakeCount egaEveningDosage;

  /**
   * Bound as a ScrollView in this layout, although the same id is a HuiInfoBlock in the alert
   * sheet binding. Code shared between the two sheets cannot use this field as an info block.
   */
  @NonNull
  public final ScrollView egaExtensionAlertWarningText;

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

  @NonNull
  public final View egaHuiBottomSpace;

  @NonNull
  public final HuiFsOptSep egaIntakeOptionalDivider;

  /**
   * egaIntakeUnit and egaIntakeUnitLayout are looked up separately by their own ids, and bind does
   * not check that the edit text sits inside that layout.
   */
  @NonNull
  public final TextInputEditText egaIntakeUnit;

  @NonNull
  public final TextInputLayout egaIntakeUnitLayout;

  @NonNull
  public final TextView egaIntakeWarningBeforeLabel;

  @NonNull
  public final HuiFsOptionPicker egaIntakeWarningBeforePicker;

  @NonNull
  public final HuiMedicationIntakeCount egaMorningDosage;

  @NonNull
  public final HuiMedicationIntakeCount egaNightDosage;

  @NonNull
  public final HuiMedicationIntakeCount egaNoonDosage;

  @NonNull
  public final HuiFsHeader egaNumberIntakesTitle;

  /**
   * Parameter order must match the argument order in bind. Several parameters share a type: four
   * HuiMedicationIntakeCount, three TextView, three ConstraintLayout counting the root, and two
   * ImageView. A swap among those still compiles and binds the wrong view.
   */
  private EgaExtensionDosagesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HuiMedicationIntakeCount egaEveningDosage,
      @NonNull ScrollView egaExtensionAlertWarningText,
      @NonNull ConstraintLayout egaHuiBottomSheet,
      @NonNull EgaFloatingActionButton egaHuiBottomSheetActionButton,
      @NonNull ImageView egaHuiBottomSheetBack,
      @NonNull ConstraintLayout egaHuiBottomSheetBottomView,
      @NonNull ImageView egaHuiBottomSheetClose, @NonNull LinearLayout egaHuiBottomSheetHeader,
      @NonNull TextView egaHuiBottomSheetSubtitle, @NonNull TextView egaHuiBottomSheetTitle,
      @NonNull View egaHuiBottomSpace, @NonNull HuiFsOptSep egaIntakeOptionalDivider,
      @NonNull TextInputEditText egaIntakeUnit, @NonNull TextInputLayout egaIntakeUnitLayout,
      @NonNull TextView egaIntakeWarningBeforeLabel,
      @NonNull HuiFsOptionPicker egaIntakeWarningBeforePicker,
      @NonNull HuiMedicationIntakeCount egaMorningDosage,
      @NonNull HuiMedicationIntakeCount egaNightDosage,
      @NonNull HuiMedicationIntakeCount egaNoonDosage,
      @NonNull HuiFsHeader egaNumberIntakesTitle) {
    this.rootView = rootView;
    this.egaEveningDosage = egaEveningDosage;
    this.egaExtensionAlertWarningText = egaExtensionAlertWarningText;
    this.egaHuiBottomSheet = egaHuiBottomSheet;
    this.egaHuiBottomSheetActionButton = egaHuiBottomSheetActionButton;
    this.egaHuiBottomSheetBack = egaHuiBottomSheetBack;
    this.egaHuiBottomSheetBottomView = egaHuiBottomSheetBottomView;
    this.egaHuiBottomSheetClose = egaHuiBottomSheetClose;
    this.egaHuiBottomSheetHeader = egaHuiBottomSheetHeader;
    this.egaHuiBottomSheetSubtitle = egaHuiBottomSheetSubtitle;
    this.egaHuiBottomSheetTitle = egaHuiBottomSheetTitle;
    this.egaHuiBottomSpace = egaHuiBottomSpace;
    this.egaIntakeOptionalDivider = egaIntakeOptionalDivider;
    this.egaIntakeUnit = egaIntakeUnit;
    this.egaIntakeUnitLayout = egaIntakeUnitLayout;
    this.egaIntakeWarningBeforeLabel = egaIntakeWarningBeforeLabel;
    this.egaIntakeWarningBeforePicker = egaIntakeWarningBeforePicker;
    this.egaMorningDosage = egaMorningDosage;
    this.egaNightDosage = egaNightDosage;
    this.egaNoonDosage = egaNoonDosage;
    this.egaNumberIntakesTitle = egaNumberIntakesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaExtensionDosagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaExtensionDosagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root, which bind
    // expects to be the ConstraintLayout. Attaching is done separately below.
    View root = inflater.inflate(R.layout.ega_extension_dosages_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaExtensionDosagesLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that failed and the
    // message below names that view.
    int id;
    // Lookups run in a fixed order and stop at the first missing id, so only the earliest missing
    // view is reported. Example: if both ega_intake_unit and ega_noon_dosage are absent, the check
    // on ega_intake_unit breaks first and the exception names it alone. The noon lookup never
    // runs.
    missingId: {
      id = R.id.ega_evening_dosage;
      // A view with this id of a different class throws ClassCastException on assignment, not the
      // missing-view exception.
      HuiMedicationIntakeCount egaEveningDosage = rootView.findViewById(id);
      if (egaEveningDosage == null) {
        break missingId;
      }

      id = R.id.ega_extension_alert_warning_text;
      ScrollView egaExtensionAlertWarningText = rootView.findViewById(id);
      if (egaExtensionAlertWarningText == null) {
        break missingId;
      }

      // The root is taken as the sheet container without a lookup. This cast throws
      // ClassCastException if the layout root is not a ConstraintLayout, and by then the first two
      // lookups have already run.
      ConstraintLayout egaHuiBottomSheet = (ConstraintLayout) rootView;

      id = R.id.ega_hui_bottom_sheet_action_button;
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

      id = R.id.ega_intake_optional_divider;
      HuiFsOptSep egaIntakeOptionalDivider = rootView.findViewById(id);
      if (egaIntakeOptionalDivider == null) {
        break missingId;
      }

      id = R.id.ega_intake_unit;
      TextInputEditText egaIntakeUnit = rootView.findViewById(id);
      if (egaIntakeUnit == null) {
        break missingId;
      }

      id = R.id.ega_intake_unit_layout;
      TextInputLayout egaIntakeUnitLayout = rootView.findViewById(id);
      if (egaIntakeUnitLayout == null) {
        break missingId;
      }

      id = R.id.ega_intake_warning_before_label;
      TextView egaIntakeWarningBeforeLabel = rootView.findViewById(id);
      if (egaIntakeWarningBeforeLabel == null) {
        break missingId;
      }

      id = R.id.ega_intake_warning_before_picker;
      HuiFsOptionPicker egaIntakeWarningBeforePicker = rootView.findViewById(id);
      if (egaIntakeWarningBeforePicker == null) {
        break missingId;
      }

      id = R.id.ega_morning_dosage;
      HuiMedicationIntakeCount egaMorningDosage = rootView.findViewById(id);
      if (egaMorningDosage == null) {
        break missingId;
      }

      id = R.id.ega_night_dosage;
      HuiMedicationIntakeCount egaNightDosage = rootView.findViewById(id);
      if (egaNightDosage == null) {
        break missingId;
      }

      id = R.id.ega_noon_dosage;
      HuiMedicationIntakeCount egaNoonDosage = rootView.findViewById(id);
      if (egaNoonDosage == null) {
        break missingId;
      }

      id = R.id.ega_number_intakes_title;
      HuiFsHeader egaNumberIntakesTitle = rootView.findViewById(id);
      if (egaNumberIntakesTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The root is passed twice, as
      // rootView and as egaHuiBottomSheet.
      return new EgaExtensionDosagesLayoutBinding((ConstraintLayout) rootView, egaEveningDosage,
          egaExtensionAlertWarningText, egaHuiBottomSheet, egaHuiBottomSheetActionButton,
          egaHuiBottomSheetBack, egaHuiBottomSheetBottomView, egaHuiBottomSheetClose,
          egaHuiBottomSheetHeader, egaHuiBottomSheetSubtitle, egaHuiBottomSheetTitle,
          egaHuiBottomSpace, egaIntakeOptionalDivider, egaIntakeUnit, egaIntakeUnitLayout,
          egaIntakeWarningBeforeLabel, egaIntakeWarningBeforePicker, egaMorningDosage,
          egaNightDosage, egaNoonDosage, egaNumberIntakesTitle);
    }
    // Converts the failed id into its full resource name for the error text. The failure is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
