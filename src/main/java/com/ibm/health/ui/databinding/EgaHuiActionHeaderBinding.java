/*
 * Gives typed access to the eight child views of the action header layout: info block, spacer,
 * description text and its container, info icon, popup menu, title text and title image. The
 * inflate overloads create the layout, attach it when asked and delegate to bind. bind looks up
 * each id under the root in a fixed order and stops at the first one that is absent, reporting
 * that id's resource name in a NullPointerException. Otherwise it wraps the root, which must be a
 * LinearLayout.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.HuiHeaderInfoBlock;
import com.ibm.health.ui.R;
import com.ibm.health.ui.popupmenu.EgaPopupMenu;

public final class EgaHuiActionHeaderBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. It is the same view that was passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final HuiHeaderInfoBlock egaHuiActionHeaderInfoBlock;

  @NonNull
  public final Space huiActionHeaderBottomSpacing;

  @NonNull
  public final TextView huiActionHeaderDescription;

  @NonNull
  public final ConstraintLayout huiActionHeaderDescriptionView;

  @NonNull
  public final ImageView huiActionHeaderInfo;

  @NonNull
  public final EgaPopupMenu huiActionHeaderMenu;

  @NonNull
  public final TextView huiActionHeaderTitle;

  @NonNull
  public final ImageView huiActionHeaderTitleImage;

  private EgaHuiActionHeaderBinding(@NonNull LinearLayout root,
      @NonNull HuiHeaderInfoBlock egaHuiActionHeaderInfoBlock,
      @NonNull Space huiActionHeaderBottomSpacing, @NonNull TextView huiActionHeaderDescription,
      @NonNull ConstraintLayout huiActionHeaderDescriptionView,
      @NonNull ImageView huiActionHeaderInfo, @NonNull EgaPopupMenu huiActionHeaderMenu,
      @NonNull TextView huiActionHeaderTitle, @NonNull ImageView huiActionHeaderTitleImage) {
    this.root = root;
    this.egaHuiActionHeaderInfoBlock = egaHuiActionHeaderInfoBlock;
    this.huiActionHeaderBottomSpacing = huiActionHeaderBottomSpacing;
    this.huiActionHeaderDescription = huiActionHeaderDescription;
    this.huiActionHeaderDescriptionView = huiActionHeaderDescriptionView;
    this.huiActionHeaderInfo = huiActionHeaderInfo;
    this.huiActionHeaderMenu = huiActionHeaderMenu;
    this.huiActionHeaderTitle = huiActionHeaderTitle;
    this.huiActionHeaderTitleImage = huiActionHeaderTitleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EgaHuiActionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached header with no parent layout parameters. The caller must add getRoot()
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiActionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that inflate returns the inflated view instead of parent,
    // while parent still supplies layout parameters. Attaching happens separately below, so the
    // root handed to bind is always the header's own view.
    View root = inflater.inflate(R.layout.ega_hui_action_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiActionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump straight to the throw below, with id still
    // holding the resource that was missing. Reaching the return means all eight views were found.
    missingId: {
      id = R.id.ega_hui_action_header_info_block;
      HuiHeaderInfoBlock egaHuiActionHeaderInfoBlock = rootView.findViewById(id);
      if (egaHuiActionHeaderInfoBlock == null) {
        break missingId;
      }

      id = R.id.hui_action_header_bottom_spacing;
      Space huiActionHeaderBottomSpacing = rootView.findViewById(id);
      if (huiActionHeaderBottomSpacing == null) {
        break missingId;
      }

      id = R.id.hui_action_header_description;
      TextView huiActionHeaderDescription = rootView.findViewById(id);
      if (huiActionHeaderDescription == null) {
        break missingId;
      }

      id = R.id.hui_action_header_description_view;
      ConstraintLayout huiActionHeaderDescriptionView = rootView.findViewById(id);
      if (huiActionHeaderDescriptionView == null) {
        break missingId;
      }

      id = R.id.hui_action_header_info;
      ImageView huiActionHeaderInfo = rootView.findViewById(id);
      if (huiActionHeaderInfo == null) {
        break missingId;
      }

      id = R.id.hui_action_header_menu;
      EgaPopupMenu huiActionHeaderMenu = rootView.findViewById(id);
      if (huiActionHeaderMenu == null) {
        break missingId;
      }

      id = R.id.hui_action_header_title;
      TextView huiActionHeaderTitle = rootView.findViewById(id);
      if (huiActionHeaderTitle == null) {
        break missingId;
      }

      id = R.id.hui_action_header_title_image;
      ImageView huiActionHeaderTitleImage = rootView.findViewById(id);
      if (huiActionHeaderTitleImage == null) {
        break missingId;
      }

      // The cast applies to rootView itself, so a root of another type throws ClassCastException
      // even when all children were found.
      return new EgaHuiActionHeaderBinding((LinearLayout) rootView, egaHuiActionHeaderInfoBlock,
          huiActionHeaderBottomSpacing, huiActionHeaderDescription, huiActionHeaderDescriptionView,
          huiActionHeaderInfo, huiActionHeaderMenu, huiActionHeaderTitle, huiActionHeaderTitleImage
          );
    }
    // Example: if both the description and the title are missing, the description is checked
    // first, so the message names only its id, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
