/*
 * Binds one row of the engine_consent_list_item layout: a MaterialCardView root holding four text
 * views and a badge. Each inflate overload ends in bind, which looks up the five children by id in
 * a fixed order: date, status, text, title, version. It leaves the block at the first null and
 * throws a NullPointerException that names that id. Only a fully found row produces an instance,
 * so callers can use every field without null checks.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiBadge;

public final class EngineConsentListItemBinding implements ViewBinding {
  /**
   * Not looked up by id; bind gets it by casting the bound view after every child has been found.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView egaConsentItemDate;

  @NonNull
  public final HuiBadge egaConsentItemStatus;

  @NonNull
  public final TextView egaConsentItemText;

  @NonNull
  public final TextView egaConsentItemTitle;

  @NonNull
  public final TextView egaConsentItemVersion;

  private EngineConsentListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView egaConsentItemDate, @NonNull HuiBadge egaConsentItemStatus,
      @NonNull TextView egaConsentItemText, @NonNull TextView egaConsentItemTitle,
      @NonNull TextView egaConsentItemVersion) {
    this.rootView = rootView;
    this.egaConsentItemDate = egaConsentItemDate;
    this.egaConsentItemStatus = egaConsentItemStatus;
    this.egaConsentItemText = egaConsentItemText;
    this.egaConsentItemTitle = egaConsentItemTitle;
    this.egaConsentItemVersion = egaConsentItemVersion;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineConsentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's XML layout attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineConsentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the card itself for bind; adding it to the parent is a separate step
    // below.
    View root = inflater.inflate(R.layout.engine_consent_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineConsentListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ega_consent_item_date;
      TextView egaConsentItemDate = (TextView) rootView.findViewById(id);
      if (egaConsentItemDate == null) {
        break missingId;
      }

      id = R.id.ega_consent_item_status;
      // On success the view is cast to HuiBadge. A view with this id of another type throws
      // ClassCastException instead of the missing-view error.
      HuiBadge egaConsentItemStatus = (HuiBadge) rootView.findViewById(id);
      if (egaConsentItemStatus == null) {
        break missingId;
      }

      id = R.id.ega_consent_item_text;
      TextView egaConsentItemText = (TextView) rootView.findViewById(id);
      if (egaConsentItemText == null) {
        break missingId;
      }

      id = R.id.ega_consent_item_title;
      TextView egaConsentItemTitle = (TextView) rootView.findViewById(id);
      if (egaConsentItemTitle == null) {
        break missingId;
      }

      id = R.id.ega_consent_item_version;
      TextView egaConsentItemVersion = (TextView) rootView.findViewById(id);
      if (egaConsentItemVersion == null) {
        break missingId;
      }

      // The card cast runs last, so a missing child is reported even when the root is not a
      // MaterialCardView.
      return new EngineConsentListItemBinding((MaterialCardView) rootView, egaConsentItemDate,
          egaConsentItemStatus, egaConsentItemText, egaConsentItemTitle, egaConsentItemVersion);
    }
    // If date and title are both absent, id still holds the date view's id, because the block was
    // left at the first check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
