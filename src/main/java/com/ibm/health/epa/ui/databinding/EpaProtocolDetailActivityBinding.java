/*
 * Wraps the epa_protocol_detail_activity layout in typed fields: an EpaAttachment, an EgaDivider,
 * a HuiFsLinkList, a LinearLayout event container and a HuiBadge, all under a
 * HuiActionHeaderViewFrame root. The inflate methods build the tree and pass its root to bind.
 * bind finds the five children in a fixed order, casts the root and stores it both privately and
 * as frameView. Every field must resolve: a layout variant lacking any of these ids makes bind
 * throw a NullPointerException that names the first one missing. Filling the views with protocol
 * data is left to callers.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.epa.ui.common.ui.EpaAttachment;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiBadge;
import com.ibm.health.ui.HuiFsLinkList;
import com.ibm.health.ui.separator.EgaDivider;

public final class EpaProtocolDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Typed as this module's own EpaAttachment view, so the layout must declare that type, or a
   * subtype, under this id.
   */
  @NonNull
  public final EpaAttachment epaProtocolDetailAttachment;

  @NonNull
  public final EgaDivider epaProtocolDetailDivider;

  /**
   * Held alongside the single attachment view; both must exist in the layout whichever one the
   * caller fills.
   */
  @NonNull
  public final HuiFsLinkList epaProtocolDetailMultipleDocuments;

  /**
   * A plain LinearLayout that callers can fill with child views. bind only checks that it exists.
   */
  @NonNull
  public final LinearLayout epaProtocolEventContainer;

  @NonNull
  public final HuiBadge epaProtocolEventStatus;

  /**
   * Holds the same instance as rootView and the value of getRoot().
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaProtocolDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull EpaAttachment epaProtocolDetailAttachment,
      @NonNull EgaDivider epaProtocolDetailDivider,
      @NonNull HuiFsLinkList epaProtocolDetailMultipleDocuments,
      @NonNull LinearLayout epaProtocolEventContainer, @NonNull HuiBadge epaProtocolEventStatus,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaProtocolDetailAttachment = epaProtocolDetailAttachment;
    this.epaProtocolDetailDivider = epaProtocolDetailDivider;
    this.epaProtocolDetailMultipleDocuments = epaProtocolDetailMultipleDocuments;
    this.epaProtocolEventContainer = epaProtocolEventContainer;
    this.epaProtocolEventStatus = epaProtocolEventStatus;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaProtocolDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaProtocolDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the HuiActionHeaderViewFrame root
    // that bind casts, while a non-null parent still gives it layout params.
    View root = inflater.inflate(R.layout.epa_protocol_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaProtocolDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. With both the divider and the event status missing, only epa_protocol_detail_divider
    // is reported, because it is checked first.
    missingId: {
      id = R.id.epa_protocol_detail_attachment;
      // findViewById searches the whole subtree below rootView, and rootView itself, so nesting
      // depth in the layout does not matter.
      EpaAttachment epaProtocolDetailAttachment = rootView.findViewById(id);
      if (epaProtocolDetailAttachment == null) {
        break missingId;
      }

      id = R.id.epa_protocol_detail_divider;
      EgaDivider epaProtocolDetailDivider = rootView.findViewById(id);
      if (epaProtocolDetailDivider == null) {
        break missingId;
      }

      id = R.id.epa_protocol_detail_multiple_documents;
      HuiFsLinkList epaProtocolDetailMultipleDocuments = rootView.findViewById(id);
      if (epaProtocolDetailMultipleDocuments == null) {
        break missingId;
      }

      id = R.id.epa_protocol_event_container;
      LinearLayout epaProtocolEventContainer = rootView.findViewById(id);
      if (epaProtocolEventContainer == null) {
        break missingId;
      }

      id = R.id.epa_protocol_event_status;
      HuiBadge epaProtocolEventStatus = rootView.findViewById(id);
      if (epaProtocolEventStatus == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups pass, so a wrong root type shows up as
      // ClassCastException and never hides a missing child.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaProtocolDetailActivityBinding((HuiActionHeaderViewFrame) rootView, epaProtocolDetailAttachment, epaProtocolDetailDivider, epaProtocolDetailMultipleDocuments, epaProtocolEventContainer, epaProtocolEventStatus, frameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full resource name of the missing id for the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
