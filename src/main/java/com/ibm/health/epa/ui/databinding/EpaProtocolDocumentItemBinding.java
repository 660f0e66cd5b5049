/*
 * Wraps the epa_protocol_document_item layout, a LinearLayout holding a title and a subtitle
 * TextView, in typed fields. The inflate methods build the row and pass its root to bind. bind
 * finds the subtitle first, then the title, and casts the root to LinearLayout. A missing TextView
 * raises a NullPointerException that names its id.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

public final class EpaProtocolDocumentItemBinding implements ViewBinding {
  /**
   * The row's root view as returned by getRoot(). It is not looked up by id, so it needs none.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView epaProtocolDocumentSubtitle;

  @NonNull
  public final TextView epaProtocolDocumentTitle;

  private EpaProtocolDocumentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView epaProtocolDocumentSubtitle, @NonNull TextView epaProtocolDocumentTitle) {
    this.rootView = rootView;
    this.epaProtocolDocumentSubtitle = epaProtocolDocumentSubtitle;
    this.epaProtocolDocumentTitle = epaProtocolDocumentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaProtocolDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaProtocolDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the row's LinearLayout, which bind casts, while
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.epa_protocol_document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaProtocolDocumentItemBinding bind(@NonNull View rootView) {
    int id;
    // The subtitle is looked up before the title, so if both are missing the message names
    // epa_protocol_document_subtitle.
    missingId: {
      id = R.id.epa_protocol_document_subtitle;
      TextView epaProtocolDocumentSubtitle = rootView.findViewById(id);
      if (epaProtocolDocumentSubtitle == null) {
        break missingId;
      }

      id = R.id.epa_protocol_document_title;
      TextView epaProtocolDocumentTitle = rootView.findViewById(id);
      if (epaProtocolDocumentTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both TextViews are found, so a wrong root type
      // surfaces as ClassCastException after the lookups pass.
      return new EpaProtocolDocumentItemBinding((LinearLayout) rootView,
          epaProtocolDocumentSubtitle, epaProtocolDocumentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing stops bind from returning a binding whose non-null fields hold null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
