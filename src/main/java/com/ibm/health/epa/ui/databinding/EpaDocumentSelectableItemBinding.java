/*
 * Holds the six content views of the epa_document_selectable_item layout. It uses the same date,
 * icon, persons, subtitle, text and title IDs as the document item binding, but has no info
 * container and no remove button. inflate adds the layout's views directly into the given parent
 * and binds that parent, so the parent becomes the root. bind looks up each ID in turn and throws
 * a NullPointerException naming the first one not found.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

import java.util.Objects;

public final class EpaDocumentSelectableItemBinding implements ViewBinding {
  /**
   * Whatever view bind received. After inflate it is the parent group.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView epaDocumentItemDate;

  @NonNull
  public final ImageView epaDocumentItemIcon;

  @NonNull
  public final AppCompatTextView epaDocumentItemPersons;

  @NonNull
  public final TextView epaDocumentItemSubtitle;

  @NonNull
  public final TextView epaDocumentItemText;

  @NonNull
  public final TextView epaDocumentItemTitle;

  private EpaDocumentSelectableItemBinding(@NonNull View rootView,
      @NonNull TextView epaDocumentItemDate, @NonNull ImageView epaDocumentItemIcon,
      @NonNull AppCompatTextView epaDocumentItemPersons, @NonNull TextView epaDocumentItemSubtitle,
      @NonNull TextView epaDocumentItemText, @NonNull TextView epaDocumentItemTitle) {
    this.rootView = rootView;
    this.epaDocumentItemDate = epaDocumentItemDate;
    this.epaDocumentItemIcon = epaDocumentItemIcon;
    this.epaDocumentItemPersons = epaDocumentItemPersons;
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
  public static EpaDocumentSelectableItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required, because the layout's views are attached straight into parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.epa_document_selectable_item, parent);
    // Binding the parent rather than a returned child works because the lookups search parent's
    // whole subtree, which now holds the inflated views.
    return bind(parent);
  }

  @NonNull
  public static EpaDocumentSelectableItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break the code below reports the ID that
    // failed.
    missingId: {
      id = R.id.epa_document_item_date;
      TextView epaDocumentItemDate = (TextView) rootView.findViewById(id);
      if (epaDocumentItemDate == null) {
        break missingId;
      }

      id = R.id.epa_document_item_icon;
      ImageView epaDocumentItemIcon = (ImageView) rootView.findViewById(id);
      if (epaDocumentItemIcon == null) {
        break missingId;
      }

      id = R.id.epa_document_item_persons;
      AppCompatTextView epaDocumentItemPersons = (AppCompatTextView) rootView.findViewById(id);
      if (epaDocumentItemPersons == null) {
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

      // The root is passed as a plain View, so any view type can serve as the root as long as all
      // six children are found beneath it.
      return new EpaDocumentSelectableItemBinding((View) rootView, epaDocumentItemDate,
          epaDocumentItemIcon, epaDocumentItemPersons, epaDocumentItemSubtitle,
          epaDocumentItemText, epaDocumentItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
