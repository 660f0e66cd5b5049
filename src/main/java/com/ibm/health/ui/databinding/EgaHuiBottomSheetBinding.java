/*
 * Gives typed access to the bottom sheet layout's ten child views: the sheet container, action
 * button, back and close icons, bottom area, content frame, header, subtitle, title and bottom
 * spacer. The inflate overloads inflate the layout detached, attach it to a parent only when
 * asked, and pass the new view to bind. bind resolves each id beneath that view in a fixed order.
 * It either returns a holder whose root is the inflated FrameLayout or throws a
 * NullPointerException naming the first id that did not resolve.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EgaHuiBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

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
  public final FrameLayout egaHuiBottomSheetContent;

  @NonNull
  public final LinearLayout egaHuiBottomSheetHeader;

  @NonNull
  public final TextView egaHuiBottomSheetSubtitle;

  @NonNull
  public final TextView egaHuiBottomSheetTitle;

  @NonNull
  public final View egaHuiBottomSpace;

  private EgaHuiBottomSheetBinding(@NonNull FrameLayout root,
      @NonNull ConstraintLayout egaHuiBottomSheet,
      @NonNull EgaFloatingActionButton egaHuiBottomSheetActionButton,
      @NonNull ImageView egaHuiBottomSheetBack,
      @NonNull ConstraintLayout egaHuiBottomSheetBottomView,
      @NonNull ImageView egaHuiBottomSheetClose, @NonNull FrameLayout egaHuiBottomSheetContent,
      @NonNull LinearLayout egaHuiBottomSheetHeader, @NonNull TextView egaHuiBottomSheetSubtitle,
      @NonNull TextView egaHuiBottomSheetTitle, @NonNull View egaHuiBottomSpace) {
    this.root = root;
    this.egaHuiBottomSheet = egaHuiBottomSheet;
    this.egaHuiBottomSheetActionButton = egaHuiBottomSheetActionButton;
    this.egaHuiBottomSheetBack = egaHuiBottomSheetBack;
    this.egaHuiBottomSheetBottomView = egaHuiBottomSheetBottomView;
    this.egaHuiBottomSheetClose = egaHuiBottomSheetClose;
    this.egaHuiBottomSheetContent = egaHuiBottomSheetContent;
    this.egaHuiBottomSheetHeader = egaHuiBottomSheetHeader;
    this.egaHuiBottomSheetSubtitle = egaHuiBottomSheetSubtitle;
    this.egaHuiBottomSheetTitle = egaHuiBottomSheetTitle;
    this.egaHuiBottomSpace = egaHuiBottomSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static EgaHuiBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached sheet with no parent layout parameters. The caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the new layout view rather than parent, and bind
    // needs that view as its root; parent still supplies layout parameters. When attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ega_hui_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the missing view. The
    // checks run from the sheet container down to the bottom spacer and stop at the first miss.
    missingId: {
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

      id = R.id.ega_hui_bottom_sheet_content;
      FrameLayout egaHuiBottomSheetContent = rootView.findViewById(id);
      if (egaHuiBottomSheetContent == null) {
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

      // The root is cast to FrameLayout only after all ten lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view error.
      return new EgaHuiBottomSheetBinding((FrameLayout) rootView, egaHuiBottomSheet,
          egaHuiBottomSheetActionButton, egaHuiBottomSheetBack, egaHuiBottomSheetBottomView,
          egaHuiBottomSheetClose, egaHuiBottomSheetContent, egaHuiBottomSheetHeader,
          egaHuiBottomSheetSubtitle, egaHuiBottomSheetTitle, egaHuiBottomSpace);
    }
    // Example: a layout lacking both the close icon and the title fails on the close icon, which
    // is checked fifth, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
