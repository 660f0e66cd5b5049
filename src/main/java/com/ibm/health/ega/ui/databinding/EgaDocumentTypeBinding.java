/*
 * Holds typed references into the ega_document_type layout, a LinearLayout root with a single
 * FrameLayout list container. The inflate overloads create the tree and hand it to bind, which
 * finds the container by id. bind returns a binding only when the container exists; otherwise it
 * throws with the container's resource name.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaDocumentTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout egaDocumentTypeListContainer;

  private EgaDocumentTypeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout egaDocumentTypeListContainer) {
    this.rootView = rootView;
    this.egaDocumentTypeListContainer = egaDocumentTypeListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false yields parent-specific layout params on root while
    // returning root itself. The manual addView then attaches it, so a null parent combined with
    // attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.ega_document_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ega_document_type_list_container;
      FrameLayout egaDocumentTypeListContainer = rootView.findViewById(id);
      if (egaDocumentTypeListContainer == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, this cast throws ClassCastException after the
      // container lookup has already succeeded.
      return new EgaDocumentTypeBinding((LinearLayout) rootView, egaDocumentTypeListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
