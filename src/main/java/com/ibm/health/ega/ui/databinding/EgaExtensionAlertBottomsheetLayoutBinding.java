/*
 * Wraps the views of the ega_extension_alert_bottomsheet_layout resource in typed, non-null
 * fields. Callers either inflate the layout through one of the two inflate methods or pass an
 * already inflated root to bind. Both routes end in bind, which looks up each child by id, casts
 * the root to ConstraintLayout and hands the results to the private constructor. A binding
 * therefore only exists when every listed view was found, and its final fields never change
 * afterwards.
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
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EgaExtensionAlertBottomsheetLayoutBinding implements ViewBinding {
  /**
   * Same object as egaHuiBottomSheet, because bind passes the cast root into both constructor
   * parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as HuiInfoBlock here, while the same id is bound as a ScrollView in the dosages layout
   * binding, so its class depends on which layout was inflated.
   */
  @NonNull
  public final HuiInfoBlock egaExtensionAlertWarningText;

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

  private EgaExtensionAlertBottomsheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HuiInfoBlock egaExtensionAlertWarningText, @NonNull ConstraintLayout egaHuiBottomSheet,
      @NonNull EgaFloatingActionButton egaHuiBottomSheetActionButton,
      @NonNull ImageView egaHuiBottomSheetBack, @NonNull ConstraintLayout egaHuiBottomSheetBottomView,
      @NonNull ImageView egaHuiBottomSheetClose, @NonNull LinearLayout egaHuiBottomSheetHeader,
      @NonNull TextView egaHuiBottomSheetSubtitle, @NonNull TextView egaHuiBottomSheetTitle,
      @NonNull View egaHuiBottomSpace) {
    this.rootView = rootView;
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaExtensionAlertBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaExtensionAlertBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout root and not the
    // parent. With true, bind would receive the parent and treat it as the root. Attaching is done
    // by hand below instead.
    View root = inflater.inflate(R.layout.ega_extension_alert_bottomsheet_layout, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaExtensionAlertBottomsheetLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried, so that after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block and falls through to the throw below,
    // so reaching the return means all nine child lookups succeeded. Example: if the close icon is
    // absent, the checks for warning text, action button, back and bottom view pass. Then id is
    // set to ega_hui_bottom_sheet_close, the lookup returns null, and the exception names that id.
    missingId: {
      id = R.id.ega_extension_alert_warning_text;
      // findViewById returns a generic type, so a view with this id that is not a HuiInfoBlock
      // fails with a ClassCastException here rather than returning null.
      HuiInfoBlock egaExtensionAlertWarningText = rootView.findViewById(id);
      if (egaExtensionAlertWarningText == null) {
        break missingId;
      }

      // The root itself serves as the bottom sheet container and is not looked up. A root that is
      // not a ConstraintLayout throws ClassCastException at this cast.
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

      return new EgaExtensionAlertBottomsheetLayoutBinding((ConstraintLayout) rootView,
          egaExtensionAlertWarningText, egaHuiBottomSheet, egaHuiBottomSheetActionButton,
          egaHuiBottomSheetBack, egaHuiBottomSheetBottomView, egaHuiBottomSheetClose,
          egaHuiBottomSheetHeader, egaHuiBottomSheetSubtitle, egaHuiBottomSheetTitle,
          egaHuiBottomSpace);
    }
    // Turns the last attempted id into its full resource name for the message. The failure is
    // raised as a NullPointerException, not as a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
