/*
 * Holds direct references to the views of the epa_document_item layout so callers can reach them
 * without repeated lookups. The layout has no root of its own here: inflate adds the layout's
 * children straight into the given parent, then bind searches that parent for each required child
 * by ID. bind checks the IDs in a fixed order and stops at the first one it cannot find, reporting
 * that resource in a NullPointerException. It builds the binding only when all eight views exist,
 * and the binding's fields are final and set once.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

import java.util.Objects;

public final class EpaDocumentItemBinding implements ViewBinding {
  /**
   * The view that was passed to bind. After inflate this is the parent group rather than a new
   * child, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView epaDocumentItemDate;

  @NonNull
  public final ImageView epaDocumentItemIcon;

  @NonNull
  public final ConstraintLayout epaDocumentItemInfoContainer;

  @NonNull
  public final AppCompatTextView epaDocumentItemPersons;

  @NonNull
  public final ImageView epaDocumentItemRemove;

  @NonNull
  public final TextView epaDocumentItemSubtitle;

  @NonNull
  public final TextView epaDocumentItemText;

  @NonNull
  public final TextView epaDocumentItemTitle;

  private EpaDocumentItemBinding(@NonNull View rootView, @NonNull TextView epaDocumentItemDate,
      @NonNull ImageView epaDocumentItemIcon, @NonNull ConstraintLayout epaDocumentItemInfoContainer,
      @NonNull AppCompatTextView epaDocumentItemPersons, @NonNull ImageView epaDocumentItemRemove,
      @NonNull TextView epaDocumentItemSubtitle, @NonNull TextView epaDocumentItemText,
      @NonNull TextView epaDocumentItemTitle) {
    this.rootView = rootView;
    this.epaDocumentItemDate = epaDocumentItemDate;
    this.epaDocumentItemIcon = epaDocumentItemIcon;
    this.epaDocumentItemInfoContainer = epaDocumentItemInfoContainer;
    this.epaDocumentItemPersons = epaDocumentItemPersons;
    this.epaDocumentItemRemove = epaDocumentItemRemove;
    this.epaDocumentItemSubtitle = epaDocumentItemSubtitle;
    this.epaDocumentItemText = epaDocumentItemText;
    this.epaDocumentItemTitle = epaDocumentItemTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are attached to it directly. The check
    // fails early, with "parent" in the message.
    Objects.requireNonNull(parent, "parent");
    // When a root is given, LayoutInflater attaches the inflated views to that root, so the
    // returned view is not kept. The lookups then run inside parent.
    inflater.inflate(R.layout.epa_document_item, parent);
    return bind(parent);
  }

  @NonNull
  public static EpaDocumentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so after a break the code below knows which
    // view was missing. For example, if the icon lookup returns null, id still holds
    // epa_document_item_icon and the message names it.
    missingId: {
      id = R.id.epa_document_item_date;
      // findViewById searches rootView and all its descendants. A view that has the ID but is of
      // another class makes the cast throw ClassCastException rather than reaching the null check.
      TextView epaDocumentItemDate = (TextView) rootView.findViewById(id);
      if (epaDocumentItemDate == null) {
        break missingId;
      }

      id = R.id.epa_document_item_icon;
      ImageView epaDocumentItemIcon = (ImageView) rootView.findViewById(id);
      if (epaDocumentItemIcon == null) {
        break missingId;
      }

      id = R.id.epa_document_item_info_container;
      ConstraintLayout epaDocumentItemInfoContainer = (ConstraintLayout) rootView.findViewById(id);
      if (epaDocumentItemInfoContainer == null) {
        break missingId;
      }

      id = R.id.epa_document_item_persons;
      AppCompatTextView epaDocumentItemPersons = (AppCompatTextView) rootView.findViewById(id);
      if (epaDocumentItemPersons == null) {
        break missingId;
      }

      id = R.id.epa_document_item_remove;
      ImageView epaDocumentItemRemove = (ImageView) rootView.findViewById(id);
      if (epaDocumentItemRemove == null) {
        break missingId;
      }

      id = R.id.epa_document_item_subtitle;
      TextView epaDocumentItemSubtitle = (TextView) rootView.findViewById(id);
      if (epaDocumentItemSubtitle == null) {
        break missingId;
      }

      id = R.id.epa_document_item_text;
      TextView epaDocumentItemText = (TextView) rootView.findViewById(id);
      if (epaDocumentItemText == null) {
        break missingId;
      }

      id = R.id.epa_document_item_title;
      TextView epaDocumentItemTitle = (TextView) rootView.findViewById(id);
      if (epaDocumentItemTitle == null) {
        break missingId;
      }

      return new EpaDocumentItemBinding((View) rootView, epaDocumentItemDate, epaDocumentItemIcon,
          epaDocumentItemInfoContainer, epaDocumentItemPersons, epaDocumentItemRemove,
          epaDocumentItemSubtitle, epaDocumentItemText, epaDocumentItemTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
