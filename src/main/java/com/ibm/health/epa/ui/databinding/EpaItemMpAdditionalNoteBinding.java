/*
 * Wraps the epa_item_mp_additional_note layout, whose root view is itself the one
 * EgaDetailViewTextRow of interest. inflate creates the view and passes it to bind. bind does no
 * child lookup, so it has no missing-view error path, and the root and the exposed field end up as
 * the same object.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EpaItemMpAdditionalNoteBinding implements ViewBinding {
  @NonNull
  private final EgaDetailViewTextRow rootView;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpAdditionalNote;

  private EpaItemMpAdditionalNoteBinding(@NonNull EgaDetailViewTextRow rootView,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpAdditionalNote) {
    this.rootView = rootView;
    this.epaDocumentInfoMpAdditionalNote = epaDocumentInfoMpAdditionalNote;
  }

  @Override
  @NonNull
  public EgaDetailViewTextRow getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaItemMpAdditionalNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaItemMpAdditionalNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epa_item_mp_additional_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaItemMpAdditionalNoteBinding bind(@NonNull View rootView) {
    // A null argument is rejected here with the message rootView; the casts below would otherwise
    // let null through unchanged.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched, so a root of any other type throws
    // ClassCastException. Both casts refer to the same object.
    EgaDetailViewTextRow epaDocumentInfoMpAdditionalNote = (EgaDetailViewTextRow) rootView;

    return new EpaItemMpAdditionalNoteBinding((EgaDetailViewTextRow) rootView, epaDocumentInfoMpAdditionalNote);
  }
}
