/*
 * Binds the ega_extension_interval_selection_bottomsheet_layout resource: the same bottom-sheet
 * frame views as the other sheets, plus a HuiSingleSelectableList and an extra TextView. Both
 * inflate methods end in bind, which casts the root to ConstraintLayout, then resolves ten child
 * ids one after another and returns a binding only if every one is found. The first missing id
 * stops the lookups and is reported in a NullPointerException. A built binding holds final
 * references that never change.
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

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiSingleSelectableList;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EgaExtensionIntervalSelectionBottomsheetLayoutBinding implements ViewBinding {
  /**
   * Same object as egaHuiBottomSheet, because bind passes the cast root for both.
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

  @NonNull
  public final View egaHuiBottomSpace;

  /**
   * Looked up under the id extension_period_selection_List, whose mixed case must match the layout
   * id exactly. Renaming either side breaks compilation against R rather than failing at runtime.
   */
  @NonNull
  public final HuiSingleSelectableList extensionPeriodSelectionList;

  /**
   * Like every field here, it is only looked up. bind sets no text, listeners or visibility, so
   * the caller configures it after binding.
   */
  @NonNull
  public final TextView intakeOtherPeriodNav;

  /**
   * Only bind calls this, and the argument order in bind must follow this parameter list. Three
   * ConstraintLayout, three TextView and two ImageView parameters here could be swapped without a
   * compile error.
   */
  private EgaExtensionIntervalSelectionBottomsheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout egaHuiBottomSheet,
      @NonNull EgaFloatingActionButton egaHuiBottomSheetActionButton,
      @NonNull ImageView egaHuiBottomSheetBack,
      @NonNull ConstraintLayout egaHuiBottomSheetBottomView,
      @NonNull ImageView egaHuiBottomSheetClose, @NonNull LinearLayout egaHuiBottomSheetHeader,
      @NonNull TextView egaHuiBottomSheetSubtitle, @NonNull TextView egaHuiBottomSheetTitle,
      @NonNull View egaHuiBottomSpace,
      @NonNull HuiSingleSelectableList extensionPeriodSelectionList,
      @NonNull TextView intakeOtherPeriodNav) {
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
    this.extensionPeriodSelectionList = extensionPeriodSelectionList;
    this.intakeOtherPeriodNav = intakeOtherPeriodNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaExtensionIntervalSelectionBottomsheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaExtensionIntervalSelectionBottomsheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so the inflater returns the layout root, which bind
    // needs to cast to ConstraintLayout. With true, it would return the parent instead.
    View root = inflater.inflate(R.layout.ega_extension_interval_selection_bottomsheet_layout,
        parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaExtensionIntervalSelectionBottomsheetLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the id that was not found.
    int id;
    // Any null lookup breaks out of this block to the throw after it. Example: if
    // intake_other_period_nav is absent, the first nine lookups succeed, the tenth sets id to that
    // id and returns null, and the exception names it.
    missingId: {
      // The cast comes before any lookup in this layout. A root of another class therefore fails
      // with ClassCastException before any id is checked.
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

      id = R.id.extension_period_selection_List;
      HuiSingleSelectableList extensionPeriodSelectionList = rootView.findViewById(id);
      if (extensionPeriodSelectionList == null) {
        break missingId;
      }

      id = R.id.intake_other_period_nav;
      TextView intakeOtherPeriodNav = rootView.findViewById(id);
      if (intakeOtherPeriodNav == null) {
        break missingId;
      }

      // Reached only when all ten lookups found their views. The root is passed both as rootView
      // and as egaHuiBottomSheet.
      return new EgaExtensionIntervalSelectionBottomsheetLayoutBinding((ConstraintLayout) rootView,
          egaHuiBottomSheet, egaHuiBottomSheetActionButton, egaHuiBottomSheetBack,
          egaHuiBottomSheetBottomView, egaHuiBottomSheetClose, egaHuiBottomSheetHeader,
          egaHuiBottomSheetSubtitle, egaHuiBottomSheetTitle, egaHuiBottomSpace,
          extensionPeriodSelectionList, intakeOtherPeriodNav);
    }
    // Turns the failed id into its full resource name for the message, which is reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
