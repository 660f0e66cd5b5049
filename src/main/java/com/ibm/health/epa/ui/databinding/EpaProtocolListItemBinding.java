/*
 * Binds the protocol list row: a MaterialCardView with date, subtitle, target and title TextViews
 * plus a HuiBadge for status. A row is made either by inflate, which can attach it to a parent, or
 * by bind on a view already inflated. Both paths reach bind, which finds all five children or
 * throws, so a returned binding never holds a null view.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiBadge;

public final class EpaProtocolListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView epaProtocolItemDate;

  /**
   * Typed as HuiBadge rather than TextView, so bind's lookup for this id throws ClassCastException
   * if the layout declares another view class there.
   */
  @NonNull
  public final HuiBadge epaProtocolItemStatus;

  @NonNull
  public final TextView epaProtocolItemSubtitle;

  @NonNull
  public final TextView epaProtocolItemTarget;

  @NonNull
  public final TextView epaProtocolItemTitle;

  private EpaProtocolListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView epaProtocolItemDate, @NonNull HuiBadge epaProtocolItemStatus,
      @NonNull TextView epaProtocolItemSubtitle, @NonNull TextView epaProtocolItemTarget,
      @NonNull TextView epaProtocolItemTitle) {
    this.rootView = rootView;
    this.epaProtocolItemDate = epaProtocolItemDate;
    this.epaProtocolItemStatus = epaProtocolItemStatus;
    this.epaProtocolItemSubtitle = epaProtocolItemSubtitle;
    this.epaProtocolItemTarget = epaProtocolItemTarget;
    this.epaProtocolItemTitle = epaProtocolItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaProtocolListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaProtocolListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given. parent.addView is then called only when
    // attachToParent is true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.epa_protocol_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaProtocolListItemBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in field order, and id is overwritten before each one, so when the break
    // fires it names the failed lookup. A missing target after date, status and subtitle were
    // found reports epa_protocol_item_target.
    missingId: {
      id = R.id.epa_protocol_item_date;
      TextView epaProtocolItemDate = rootView.findViewById(id);
      if (epaProtocolItemDate == null) {
        break missingId;
      }

      id = R.id.epa_protocol_item_status;
      HuiBadge epaProtocolItemStatus = rootView.findViewById(id);
      if (epaProtocolItemStatus == null) {
        break missingId;
      }

      id = R.id.epa_protocol_item_subtitle;
      TextView epaProtocolItemSubtitle = rootView.findViewById(id);
      if (epaProtocolItemSubtitle == null) {
        break missingId;
      }

      id = R.id.epa_protocol_item_target;
      TextView epaProtocolItemTarget = rootView.findViewById(id);
      if (epaProtocolItemTarget == null) {
        break missingId;
      }

      id = R.id.epa_protocol_item_title;
      TextView epaProtocolItemTitle = rootView.findViewById(id);
      if (epaProtocolItemTitle == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after every child was found, so a missing child
      // is reported before any root type mismatch.
      return new EpaProtocolListItemBinding((MaterialCardView) rootView, epaProtocolItemDate,
          epaProtocolItemStatus, epaProtocolItemSubtitle, epaProtocolItemTarget,
          epaProtocolItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
