/*
 * Binds the immunization group layout, rooted in a HuiActionHeaderViewFrame, to typed references
 * for an action card, a success block, a warning, a RecyclerView list and the header frame.
 * Inflating goes through bind, which finds the children by ID one after another. It throws a
 * NullPointerException naming the first child that is absent. egaDvHeader is not looked up: it is
 * the root view itself, so it and getRoot() return the same object.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiSuccessBlock;
import com.ibm.health.ui.HuiWarning;

public final class EgaImmunizationGroupBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiActionCard egaDetailActionCard;

  @NonNull
  public final HuiSuccessBlock egaDetailSuccessContainer;

  @NonNull
  public final HuiWarning egaDetailWarningText;

  /**
   * Set in bind by casting the root view, never by ID, so it is the same object as rootView.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaDvHeader;

  @NonNull
  public final RecyclerView egaImmunizationList;

  private EgaImmunizationGroupBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionCard egaDetailActionCard,
      @NonNull HuiSuccessBlock egaDetailSuccessContainer,
      @NonNull HuiWarning egaDetailWarningText,
      @NonNull HuiActionHeaderViewFrame egaDvHeader,
      @NonNull RecyclerView egaImmunizationList) {
    this.rootView = rootView;
    this.egaDetailActionCard = egaDetailActionCard;
    this.egaDetailSuccessContainer = egaDetailSuccessContainer;
    this.egaDetailWarningText = egaDetailWarningText;
    this.egaDvHeader = egaDvHeader;
    this.egaImmunizationList = egaImmunizationList;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaImmunizationGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent adds the new root to parent, which requires parent to be non-null.
   */
  @NonNull
  public static EgaImmunizationGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_immunization_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaImmunizationGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order card, success block, warning, then list. The first null breaks out
    // with id naming that view.
    missingId: {
      id = R.id.ega_detail_action_card;
      HuiActionCard egaDetailActionCard = rootView.findViewById(id);
      if (egaDetailActionCard == null) {
        break missingId;
      }

      id = R.id.ega_detail_success_container;
      HuiSuccessBlock egaDetailSuccessContainer = rootView.findViewById(id);
      if (egaDetailSuccessContainer == null) {
        break missingId;
      }

      id = R.id.ega_detail_warning_text;
      HuiWarning egaDetailWarningText = rootView.findViewById(id);
      if (egaDetailWarningText == null) {
        break missingId;
      }

      // The header cast sits between the lookups. So if the root is of another type, a missing
      // card, success block or warning is still reported first, and only otherwise does the
      // ClassCastException occur.
      HuiActionHeaderViewFrame egaDvHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_immunization_list;
      RecyclerView egaImmunizationList = rootView.findViewById(id);
      if (egaImmunizationList == null) {
        break missingId;
      }

      return new EgaImmunizationGroupBinding((HuiActionHeaderViewFrame) rootView,
          egaDetailActionCard, egaDetailSuccessContainer, egaDetailWarningText, egaDvHeader,
          egaImmunizationList);
    }
    // Runs only after a break; the message carries the full resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
