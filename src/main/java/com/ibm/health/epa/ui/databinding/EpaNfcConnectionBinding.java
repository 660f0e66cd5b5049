/*
 * Binds the epa_nfc_connection layout: a ConstraintLayout root with an image and a text view.
 * inflate loads the layout and passes its root to bind. bind finds the image first and the text
 * second, throwing with the first absent id's resource name; when both exist it casts the root and
 * returns the binding.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

public final class EpaNfcConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView epaNfcConnectionImage;

  @NonNull
  public final TextView epaNfcConnectionText;

  private EpaNfcConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView epaNfcConnectionImage, @NonNull TextView epaNfcConnectionText) {
    this.rootView = rootView;
    this.epaNfcConnectionImage = epaNfcConnectionImage;
    this.epaNfcConnectionText = epaNfcConnectionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaNfcConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaNfcConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only sets layout parameters; attaching is
    // done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.epa_nfc_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaNfcConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.epa_nfc_connection_image;
      ImageView epaNfcConnectionImage = rootView.findViewById(id);
      if (epaNfcConnectionImage == null) {
        break missingId;
      }

      id = R.id.epa_nfc_connection_text;
      TextView epaNfcConnectionText = rootView.findViewById(id);
      if (epaNfcConnectionText == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported even when the root is also of the
      // wrong class.
      return new EpaNfcConnectionBinding((ConstraintLayout) rootView, epaNfcConnectionImage,
          epaNfcConnectionText);
    }
    // If only the text is absent, id was reassigned to R.id.epa_nfc_connection_text before its
    // check, so that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
