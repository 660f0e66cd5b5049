/*
 * Holds typed references into the ega_document_source layout, whose LinearLayout root contains one
 * FrameLayout list container. The inflate overloads build the view tree and pass it to bind, which
 * looks the container up by id. If the container is absent, bind throws with its resource name, so
 * a constructed binding never holds a null view.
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

public final class EgaDocumentSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout egaDocumentSourceListContainer;

  private EgaDocumentSourceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout egaDocumentSourceListContainer) {
    this.rootView = rootView;
    this.egaDocumentSourceListContainer = egaDocumentSourceListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent supply layout params for root while the
    // call still returns root itself rather than the parent. Attaching is then done by hand below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.ega_document_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentSourceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ega_document_source_list_container;
      FrameLayout egaDocumentSourceListContainer = rootView.findViewById(id);
      if (egaDocumentSourceListContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root class throws
      // ClassCastException instead of producing a binding.
      return new EgaDocumentSourceBinding((LinearLayout) rootView, egaDocumentSourceListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
