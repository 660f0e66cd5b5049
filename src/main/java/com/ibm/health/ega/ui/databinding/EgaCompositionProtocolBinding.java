/*
 * Holds the views of the ega_composition_protocol layout: a ConstraintLayout root with a TextView
 * and a RecyclerView child. Callers get an instance only through inflate or bind, and bind
 * verifies both children before calling the private constructor, so the public fields are never
 * null.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaCompositionProtocolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView egaNoProtocolEntriesLabel;

  @NonNull
  public final RecyclerView egaProtocolEntryRv;

  private EgaCompositionProtocolBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView egaNoProtocolEntriesLabel, @NonNull RecyclerView egaProtocolEntryRv) {
    this.rootView = rootView;
    this.egaNoProtocolEntriesLabel = egaNoProtocolEntriesLabel;
    this.egaProtocolEntryRv = egaProtocolEntryRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCompositionProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCompositionProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachRoot false gives the root parent-derived layout params without
    // adding it; adding happens below only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ega_composition_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCompositionProtocolBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The label is checked before the RecyclerView, so when both are missing the message names
      // ega_no_protocol_entries_label.
      id = R.id.ega_no_protocol_entries_label;
      TextView egaNoProtocolEntriesLabel = rootView.findViewById(id);
      if (egaNoProtocolEntriesLabel == null) {
        break missingId;
      }

      id = R.id.ega_protocol_entry_rv;
      RecyclerView egaProtocolEntryRv = rootView.findViewById(id);
      if (egaProtocolEntryRv == null) {
        break missingId;
      }

      return new EgaCompositionProtocolBinding((ConstraintLayout) rootView,
          egaNoProtocolEntriesLabel, egaProtocolEntryRv);
    }
    // getResourceName turns the int id into its package:type/entry form, so the exception text
    // shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
