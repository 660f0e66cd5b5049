/*
 * Wraps the epa_permission_list_item layout, a CardView with a FlexboxLayout member container and
 * four TextViews, in typed fields. The inflate methods build the card and pass it to bind. bind
 * finds the five children in a fixed order and casts the root to CardView. When the binding is
 * attached to a parent during inflate, parent supplies the card's layout params but the card is
 * added only after inflation. There is no separate frame field here: getRoot() is the only access
 * to the card itself. A missing child raises a NullPointerException naming its id.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ibm.health.epa.ui.R;

public final class EpaPermissionListItemBinding implements ViewBinding {
  /**
   * The card that bind receives is returned unchanged by getRoot(). It is not looked up by id, so
   * it needs none.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Held as a FlexboxLayout, so the layout must declare this id on a view of that type or a
   * subtype, or the assignment in bind fails at runtime.
   */
  @NonNull
  public final FlexboxLayout epaPermissionItemMembersContainer;

  @NonNull
  public final TextView epaPermissionItemMembersLabel;

  @NonNull
  public final TextView epaPermissionItemSubtitle;

  @NonNull
  public final TextView epaPermissionItemTitle;

  @NonNull
  public final TextView epaPermissionItemValidTo;

  private EpaPermissionListItemBinding(@NonNull CardView rootView,
      @NonNull FlexboxLayout epaPermissionItemMembersContainer,
      @NonNull TextView epaPermissionItemMembersLabel,
      @NonNull TextView epaPermissionItemSubtitle, @NonNull TextView epaPermissionItemTitle,
      @NonNull TextView epaPermissionItemValidTo) {
    this.rootView = rootView;
    this.epaPermissionItemMembersContainer = epaPermissionItemMembersContainer;
    this.epaPermissionItemMembersLabel = epaPermissionItemMembersLabel;
    this.epaPermissionItemSubtitle = epaPermissionItemSubtitle;
    this.epaPermissionItemTitle = epaPermissionItemTitle;
    this.epaPermissionItemValidTo = epaPermissionItemValidTo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaPermissionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaPermissionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the card itself; with true it would return parent, and the
    // CardView cast in bind would no longer see the card.
    View root = inflater.inflate(R.layout.epa_permission_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaPermissionListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it names the view that failed. If
    // members_label and title are both missing, only members_label is reported, since it is
    // checked earlier.
    missingId: {
      id = R.id.epa_permission_item_members_container;
      FlexboxLayout epaPermissionItemMembersContainer = rootView.findViewById(id);
      if (epaPermissionItemMembersContainer == null) {
        break missingId;
      }

      id = R.id.epa_permission_item_members_label;
      TextView epaPermissionItemMembersLabel = rootView.findViewById(id);
      if (epaPermissionItemMembersLabel == null) {
        break missingId;
      }

      id = R.id.epa_permission_item_subtitle;
      TextView epaPermissionItemSubtitle = rootView.findViewById(id);
      if (epaPermissionItemSubtitle == null) {
        break missingId;
      }

      id = R.id.epa_permission_item_title;
      TextView epaPermissionItemTitle = rootView.findViewById(id);
      if (epaPermissionItemTitle == null) {
        break missingId;
      }

      id = R.id.epa_permission_item_valid_to;
      TextView epaPermissionItemValidTo = rootView.findViewById(id);
      if (epaPermissionItemValidTo == null) {
        break missingId;
      }

      // The CardView cast runs after all five lookups succeed. A root of another type therefore
      // fails here with ClassCastException only when every child was found.
      return new EpaPermissionListItemBinding((CardView) rootView, epaPermissionItemMembersContainer, epaPermissionItemMembersLabel, epaPermissionItemSubtitle, epaPermissionItemTitle, epaPermissionItemValidTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing stops bind from returning a binding whose non-null fields hold null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
