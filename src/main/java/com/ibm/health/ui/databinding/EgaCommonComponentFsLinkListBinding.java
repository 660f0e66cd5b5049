/*
 * Binds the link-list row layout, whose root must be a ConstraintLayout holding an icon, a title
 * and a subtitle. Unlike the parent-merging bindings, inflate creates a fresh root and attaches it
 * only on request. That root is then passed to bind, which resolves the three children and casts
 * the root. getRoot therefore returns that ConstraintLayout rather than a caller's parent.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonComponentFsLinkListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView egaComponentFsLinkListIcon;

  @NonNull
  public final TextView egaComponentFsLinkListSubtitle;

  @NonNull
  public final TextView egaComponentFsLinkListTitle;

  private EgaCommonComponentFsLinkListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView egaComponentFsLinkListIcon,
      @NonNull TextView egaComponentFsLinkListSubtitle,
      @NonNull TextView egaComponentFsLinkListTitle) {
    this.rootView = rootView;
    this.egaComponentFsLinkListIcon = egaComponentFsLinkListIcon;
    this.egaComponentFsLinkListSubtitle = egaComponentFsLinkListSubtitle;
    this.egaComponentFsLinkListTitle = egaComponentFsLinkListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentFsLinkListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no parent, such as list adapters that attach the row
    // later. No parent layout params are applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonComponentFsLinkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater build layout params from parent without adding the view, so
    // attaching stays under the caller's control below.
    View root = inflater.inflate(R.layout.ega_common_component_fs_link_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonComponentFsLinkListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.ega_component_fs_link_list_icon;
      ImageView egaComponentFsLinkListIcon = rootView.findViewById(id);
      if (egaComponentFsLinkListIcon == null) {
        break missingId;
      }

      id = R.id.ega_component_fs_link_list_subtitle;
      TextView egaComponentFsLinkListSubtitle = rootView.findViewById(id);
      if (egaComponentFsLinkListSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_component_fs_link_list_title;
      TextView egaComponentFsLinkListTitle = rootView.findViewById(id);
      if (egaComponentFsLinkListTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout. Any other root type throws
      // ClassCastException after all three lookups succeed.
      return new EgaCommonComponentFsLinkListBinding((ConstraintLayout) rootView,
          egaComponentFsLinkListIcon, egaComponentFsLinkListSubtitle, egaComponentFsLinkListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
