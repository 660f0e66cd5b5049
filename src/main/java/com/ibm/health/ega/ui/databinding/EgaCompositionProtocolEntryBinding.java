/*
 * Holds the views of the ega_composition_protocol_entry layout: a ConstraintLayout root, a
 * TextView and a RecyclerView. inflate loads that layout and delegates to bind, which finds both
 * children by id and throws NullPointerException naming the first absent one, so a returned
 * binding always has both fields set.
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

public final class EgaCompositionProtocolEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView egaDateLabel;

  /**
   * Shares the id name ega_protocol_entry_rv with the RecyclerView in
   * EgaCompositionProtocolBinding; the lookup here searches only under this binding's root.
   */
  @NonNull
  public final RecyclerView egaProtocolEntryRv;

  private EgaCompositionProtocolEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView egaDateLabel, @NonNull RecyclerView egaProtocolEntryRv) {
    this.rootView = rootView;
    this.egaDateLabel = egaDateLabel;
    this.egaProtocolEntryRv = egaProtocolEntryRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCompositionProtocolEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCompositionProtocolEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_composition_protocol_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCompositionProtocolEntryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // A root lacking ega_date_label fails here before the RecyclerView is searched, so the
      // message names the date label even when both are absent.
      id = R.id.ega_date_label;
      TextView egaDateLabel = rootView.findViewById(id);
      if (egaDateLabel == null) {
        break missingId;
      }

      id = R.id.ega_protocol_entry_rv;
      RecyclerView egaProtocolEntryRv = rootView.findViewById(id);
      if (egaProtocolEntryRv == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a wrongly typed root that also lacks
      // a child reports the missing id, not ClassCastException.
      return new EgaCompositionProtocolEntryBinding((ConstraintLayout) rootView, egaDateLabel,
          egaProtocolEntryRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
