/*
 * Binds a list item layout with a ConstraintLayout root that holds an icon and a label. inflate
 * either creates a detached view or adds it to parent, and then bind resolves both children by id,
 * throwing with the missing view's resource name if either is absent.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;

public final class EngineHuiSectionPromotionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sectionPromotionListIcon;

  @NonNull
  public final TextView sectionPromotionListLabel;

  private EngineHuiSectionPromotionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sectionPromotionListIcon,
      @NonNull TextView sectionPromotionListLabel) {
    this.rootView = rootView;
    this.sectionPromotionListIcon = sectionPromotionListIcon;
    this.sectionPromotionListLabel = sectionPromotionListLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineHuiSectionPromotionListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the item is created detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineHuiSectionPromotionListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the addView below controls attaching; parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.engine_hui_section_promotion_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineHuiSectionPromotionListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Order matters only for the error: a layout lacking both views reports the icon, because
      // its lookup runs first.
      id = R.id.section_promotion_list_icon;
      ImageView sectionPromotionListIcon = rootView.findViewById(id);
      if (sectionPromotionListIcon == null) {
        break missingId;
      }

      id = R.id.section_promotion_list_label;
      TextView sectionPromotionListLabel = rootView.findViewById(id);
      if (sectionPromotionListLabel == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a root of the wrong type that has both
      // children fails with ClassCastException rather than the missing-view error.
      return new EngineHuiSectionPromotionListItemBinding((ConstraintLayout) rootView,
          sectionPromotionListIcon, sectionPromotionListLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
