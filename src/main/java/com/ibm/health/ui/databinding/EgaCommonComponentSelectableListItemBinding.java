/*
 * Binds a selectable list item whose root is a ConstraintLayout, exposing a checkmark,
 * description, icon, HuiBadge label, subtitle and title. inflate creates the item as its own root
 * view, without attaching it to parent, and adds it to parent only when asked. It then binds that
 * new root, so the binding always wraps the item itself. bind looks up six ids in a fixed order,
 * stops at the first missing one and reports it by resource name. Once all six are found, it casts
 * the root to ConstraintLayout.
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

import com.ibm.health.ui.HuiBadge;
import com.ibm.health.ui.R;

public final class EgaCommonComponentSelectableListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final HuiBadge label;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private EgaCommonComponentSelectableListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmark, @NonNull TextView description, @NonNull ImageView icon,
      @NonNull HuiBadge label, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.description = description;
    this.icon = icon;
    this.label = label;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentSelectableListItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is checkmark, description, icon, label, subtitle, title. A layout missing both
    // subtitle and title, for example, reports subtitle.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = rootView.findViewById(id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      // The label lookup is typed as HuiBadge, so the view carrying this id must be that class or
      // a subclass when the field is used.
      HuiBadge label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root of another type throws
      // ClassCastException instead of the missing-id error.
      return new EgaCommonComponentSelectableListItemBinding((ConstraintLayout) rootView, checkmark,
          description, icon, label, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentSelectableListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the item is created detached, which leaves the caller to add it and decide
    // its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonComponentSelectableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater derive layout params for parent, while
    // adding stays under the caller's control.
    View root = inflater.inflate(R.layout.ega_common_component_selectable_list_item, parent, false);
    if (attachToParent) {
      // The item is added to parent only on this path. The returned binding still wraps the item's
      // own root, not parent.
      parent.addView(root);
    }
    return EgaCommonComponentSelectableListItemBinding.bind(root);
  }
}
