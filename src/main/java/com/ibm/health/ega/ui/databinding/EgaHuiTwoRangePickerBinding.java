/*
 * Binds the two-range picker layout: a frame layout root holding a bottom sheet with a header
 * (title, subtitle, back and close icons), two number pickers, dividers, spacing views and a
 * floating action button. inflate creates the view tree and passes it to bind. bind looks up each
 * of the fourteen children by id, in the order the fields are declared, and builds the binding
 * only when all of them are present.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.fab.EgaFloatingActionButton;
import com.ibm.health.ui.separator.EgaDivider;

/**
 * BindingLayout class from viewBinding of layout file ega_hui_two_range_picker.xml
 */
public final class EgaHuiTwoRangePickerBinding implements ViewBinding {
  /**
   * Top view returned by getRoot. bind casts the given view to FrameLayout only after all lookups,
   * so a layout with another root type fails at the end of bind with a ClassCastException even
   * when every child is found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EgaDivider bottomDivider;

  @NonNull
  public final Space bottomView;

  /**
   * Found by id below the root rather than being the root itself, unlike the header frames in
   * other bindings of this package.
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
   * Typed as a plain View, so bind accepts any view class under this id and checks only that it is
   * present.
   */
  @NonNull
  public final View egaHuiBottomSpace;

  @NonNull
  public final EgaDivider epaDividerTop;

  /**
   * The two pickers are held as separate fields. The binding itself sets no range or value on
   * them.
   */
  @NonNull
  public final NumberPicker pickerOne;

  @NonNull
  public final NumberPicker pickerTwo;

  private EgaHuiTwoRangePickerBinding(@NonNull FrameLayout rootView,
      @NonNull EgaDivider bottomDivider, @NonNull Space bottomView,
      @NonNull ConstraintLayout egaHuiBottomSheet,
      @NonNull EgaFloatingActionButton egaHuiBottomSheetActionButton,
      @NonNull ImageView egaHuiBottomSheetBack,
      @NonNull ConstraintLayout egaHuiBottomSheetBottomView,
      @NonNull ImageView egaHuiBottomSheetClose, @NonNull LinearLayout egaHuiBottomSheetHeader,
      @NonNull TextView egaHuiBottomSheetSubtitle, @NonNull TextView egaHuiBottomSheetTitle,
      @NonNull View egaHuiBottomSpace, @NonNull EgaDivider epaDividerTop,
      @NonNull NumberPicker pickerOne, @NonNull NumberPicker pickerTwo) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomView = bottomView;
    this.egaHuiBottomSheet = egaHuiBottomSheet;
    this.egaHuiBottomSheetActionButton = egaHuiBottomSheetActionButton;
    this.egaHuiBottomSheetBack = egaHuiBottomSheetBack;
    this.egaHuiBottomSheetBottomView = egaHuiBottomSheetBottomView;
    this.egaHuiBottomSheetClose = egaHuiBottomSheetClose;
    this.egaHuiBottomSheetHeader = egaHuiBottomSheetHeader;
    this.egaHuiBottomSheetSubtitle = egaHuiBottomSheetSubtitle;
    this.egaHuiBottomSheetTitle = egaHuiBottomSheetTitle;
    this.egaHuiBottomSpace = egaHuiBottomSpace;
    this.epaDividerTop = epaDividerTop;
    this.pickerOne = pickerOne;
    this.pickerTwo = pickerTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiTwoRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiTwoRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the frame layout itself rather than parent.
    // Attaching, when asked for, happens in the next step.
    View root = inflater.inflate(R.layout.ega_hui_two_range_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiTwoRangePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so at any break id names the view just searched for.
    // For example, with the first nine views found and the title missing, id is
    // R.id.ega_hui_bottom_sheet_title and the four later lookups are skipped.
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

      id = R.id.ega_hui_bottom_sheet;
      ConstraintLayout egaHuiBottomSheet = rootView.findViewById(id);
      if (egaHuiBottomSheet == null) {
        break missingId;
      }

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

      id = R.id.epa_divider_top;
      EgaDivider epaDividerTop = rootView.findViewById(id);
      if (epaDividerTop == null) {
        break missingId;
      }

      // Both pickers are required. A layout lacking the second picker fails here rather than
      // yielding a binding with one picker.
      id = R.id.picker_one;
      NumberPicker pickerOne = rootView.findViewById(id);
      if (pickerOne == null) {
        break missingId;
      }

      id = R.id.picker_two;
      NumberPicker pickerTwo = rootView.findViewById(id);
      if (pickerTwo == null) {
        break missingId;
      }

      return new EgaHuiTwoRangePickerBinding((FrameLayout) rootView, bottomDivider, bottomView,
          egaHuiBottomSheet, egaHuiBottomSheetActionButton, egaHuiBottomSheetBack,
          egaHuiBottomSheetBottomView, egaHuiBottomSheetClose, egaHuiBottomSheetHeader,
          egaHuiBottomSheetSubtitle, egaHuiBottomSheetTitle, egaHuiBottomSpace, epaDividerTop,
          pickerOne, pickerTwo);
    }
    // getResourceName yields the full package:type/name form, so the message identifies the
    // missing view by name rather than by its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, and from inflate when it calls bind, so every returned binding has all
    // fourteen view fields non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
