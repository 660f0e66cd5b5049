/*
 * Wraps the epa_protocol_documents_activity layout in typed fields: its HuiActionHeaderViewFrame
 * root, exposed as epaProtocolDocumentsHeader, and one RecyclerView. The inflate methods build the
 * tree and pass the root to bind. bind uses the root itself as the header and looks up only the
 * RecyclerView by id. A missing list raises a NullPointerException that names its id.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EpaProtocolDocumentsActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * The same object as rootView: bind takes it from the root instead of searching by id, so the
   * layout needs no id for the header.
   */
  @NonNull
  public final HuiActionHeaderViewFrame epaProtocolDocumentsHeader;

  @NonNull
  public final RecyclerView epaProtocolDocumentsList;

  private EpaProtocolDocumentsActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame epaProtocolDocumentsHeader,
      @NonNull RecyclerView epaProtocolDocumentsList) {
    this.rootView = rootView;
    this.epaProtocolDocumentsHeader = epaProtocolDocumentsHeader;
    this.epaProtocolDocumentsList = epaProtocolDocumentsList;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaProtocolDocumentsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaProtocolDocumentsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, the only view bind can cast to the
    // header type.
    View root = inflater.inflate(R.layout.epa_protocol_documents_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaProtocolDocumentsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the lookups, this cast runs first. A root of the wrong type therefore fails with
      // ClassCastException before the RecyclerView is even searched.
      HuiActionHeaderViewFrame epaProtocolDocumentsHeader = (HuiActionHeaderViewFrame) rootView;

      // This is the only assignment to id, so whenever the code after the block runs, the
      // exception names epa_protocol_documents_list.
      id = R.id.epa_protocol_documents_list;
      RecyclerView epaProtocolDocumentsList = rootView.findViewById(id);
      if (epaProtocolDocumentsList == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and the header field
      // hold one object.
      return new EpaProtocolDocumentsActivityBinding((HuiActionHeaderViewFrame) rootView, epaProtocolDocumentsHeader, epaProtocolDocumentsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
