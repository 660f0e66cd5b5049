/*
 * Wraps the epa_permission_list_fragment layout in typed fields for an empty-list view, a
 * non-empty container, an action card and a RecyclerView. The inflate methods build the tree and
 * pass its root to bind. bind finds the four children in a fixed order, then casts the root to
 * HuiActionHeaderViewFrame. The same root object is stored as both the private root and frameView.
 * This class only holds references: it sets no adapter, visibility or listener, so callers decide
 * which of the two list views is shown.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiEmptyList;

public final class EpaPermissionListFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Both this view and epaNotEmptyListView must be present in the layout for bind to succeed,
   * whichever of them the caller later shows.
   */
  @NonNull
  public final HuiEmptyList epaEmptyListView;

  @NonNull
  public final LinearLayout epaNotEmptyListView;

  @NonNull
  public final HuiActionCard epaPermissionsActionCard;

  @NonNull
  public final RecyclerView epaPermissionsRecyclerview;

  /**
   * Holds the same object as rootView and getRoot(), exposed under its own public name.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaPermissionListFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiEmptyList epaEmptyListView, @NonNull LinearLayout epaNotEmptyListView,
      @NonNull HuiActionCard epaPermissionsActionCard,
      @NonNull RecyclerView epaPermissionsRecyclerview,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaEmptyListView = epaEmptyListView;
    this.epaNotEmptyListView = epaNotEmptyListView;
    this.epaPermissionsActionCard = epaPermissionsActionCard;
    this.epaPermissionsRecyclerview = epaPermissionsRecyclerview;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaPermissionListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaPermissionListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root needed by bind, while a non-null parent still
    // supplies layout params for that root.
    View root = inflater.inflate(R.layout.epa_permission_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaPermissionListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written, and each one breaks out at its first null. If both the
    // action card and the RecyclerView are missing, the exception names only
    // epa_permissions_action_card, because id is never advanced past it.
    missingId: {
      id = R.id.epa_empty_list_view;
      // findViewById searches the root and all its descendants, so a matching view at any depth
      // satisfies the lookup.
      HuiEmptyList epaEmptyListView = rootView.findViewById(id);
      if (epaEmptyListView == null) {
        break missingId;
      }

      id = R.id.epa_not_empty_list_view;
      LinearLayout epaNotEmptyListView = rootView.findViewById(id);
      if (epaNotEmptyListView == null) {
        break missingId;
      }

      id = R.id.epa_permissions_action_card;
      HuiActionCard epaPermissionsActionCard = rootView.findViewById(id);
      if (epaPermissionsActionCard == null) {
        break missingId;
      }

      id = R.id.epa_permissions_recyclerview;
      RecyclerView epaPermissionsRecyclerview = rootView.findViewById(id);
      if (epaPermissionsRecyclerview == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root of the wrong type with a missing
      // child reports the missing child first.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaPermissionListFragmentBinding((HuiActionHeaderViewFrame) rootView, epaEmptyListView, epaNotEmptyListView, epaPermissionsActionCard, epaPermissionsRecyclerview, frameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the full resource name of the first missing id and stops
    // construction, so a half-filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
