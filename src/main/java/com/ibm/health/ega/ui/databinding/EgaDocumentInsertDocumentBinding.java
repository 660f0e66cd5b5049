/*
 * Exposes the ega_document_insert_document layout's ConstraintLayout root and a FrameLayout child,
 * egaLayoutFragmentContainer. inflate builds the tree, optionally attaches it to parent, and hands
 * the root to bind, which requires that child by id before constructing the binding.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaDocumentInsertDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout egaLayoutFragmentContainer;

  private EgaDocumentInsertDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout egaLayoutFragmentContainer) {
    this.rootView = rootView;
    this.egaLayoutFragmentContainer = egaLayoutFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentInsertDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentInsertDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only; false keeps the returned view the layout's root
    // rather than parent, and attaching follows by hand.
    View root = inflater.inflate(R.layout.ega_document_insert_document, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must supply parent in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentInsertDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ega_layout_fragment_container;
      FrameLayout egaLayoutFragmentContainer = rootView.findViewById(id);
      if (egaLayoutFragmentContainer == null) {
        break missingId;
      }

      // bind works on any view whose id lookup succeeds, but the root itself must be a
      // ConstraintLayout or this cast throws.
      return new EgaDocumentInsertDocumentBinding((ConstraintLayout) rootView,
          egaLayoutFragmentContainer);
    }
    // A missing child ends in an exception naming its id, never in a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
