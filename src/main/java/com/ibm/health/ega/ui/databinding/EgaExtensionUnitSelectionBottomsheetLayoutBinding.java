/*
 * Keeps direct references to the views of the unit selection bottom sheet, including a
 * HuiSingleSelectableList in place of text inputs. inflate builds the tree from the layout
 * resource and passes its root to bind. bind finds each child by id and builds an instance only
 * when every lookup succeeded, so all public fields are non-null. The first id that is not found
 * ends binding with a NullPointerException that names it.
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

public final class EgaExtensionUnitSelectionBottomsheetLayoutBinding implements ViewBinding {
  /**
   * The same object as egaHuiBottomSheet; both come from the root passed to bind.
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
   * Declared as plain View, so type-specific calls need a cast.
   */
  @NonNull
  public final View egaHuiBottomSpace;

  @NonNull
  public final HuiSingleSelectableList extensionUnitSelectionList;

  /**
   * Private constructor; bind is the only caller and has already null-checked every argument.
   */
  private EgaExtensionUnitSelectionBottomsheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout egaHuiBottomSheet,
      @NonNull EgaFloatingActionButton egaHuiBottomSheetActionButton,
      @NonNull ImageView egaHuiBottomSheetBack,
      @NonNull ConstraintLayout egaHuiBottomSheetBottomView,
      @NonNull ImageView egaHuiBottomSheetClose, @NonNull LinearLayout egaHuiBottomSheetHeader,
      @NonNull TextView egaHuiBottomSheetSubtitle, @NonNull TextView egaHuiBottomSheetTitle,
      @NonNull View egaHuiBottomSpace,
      @NonNull HuiSingleSelectableList extensionUnitSelectionList) {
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
    this.extensionUnitSelectionList = extensionUnitSelectionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaExtensionUnitSelectionBottomsheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no container-derived LayoutParams at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaExtensionUnitSelectionBottomsheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's root instead of parent; parent, if given, still
    // shapes the LayoutParams.
    View root = inflater.inflate(R.layout.ega_extension_unit_selection_bottomsheet_layout, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the view was added, so a missing child throws with the root already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static EgaExtensionUnitSelectionBottomsheetLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    // Each step assigns id before its lookup, so a break leaves id pointing at the first missing
    // view in this order, and later views are not checked.
    missingId: {
      // Throws ClassCastException when the root is not a ConstraintLayout.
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

      // This id's entry name mixes cases ("List"), so the reference must match that spelling
      // exactly.
      id = R.id.extension_unit_selection_List;
      // The generic findViewById casts to HuiSingleSelectableList, so a view of another type under
      // this id throws ClassCastException instead of reaching the null check.
      HuiSingleSelectableList extensionUnitSelectionList = rootView.findViewById(id);
      if (extensionUnitSelectionList == null) {
        break missingId;
      }

      return new EgaExtensionUnitSelectionBottomsheetLayoutBinding((ConstraintLayout) rootView,
          egaHuiBottomSheet, egaHuiBottomSheetActionButton, egaHuiBottomSheetBack,
          egaHuiBottomSheetBottomView, egaHuiBottomSheetClose, egaHuiBottomSheetHeader,
          egaHuiBottomSheetSubtitle, egaHuiBottomSheetTitle, egaHuiBottomSpace,
          extensionUnitSelectionList);
    }
    // Only reached by break; getResourceName gives the readable package:type/entry form of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
