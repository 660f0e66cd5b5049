/*
 * Binds the epa_pdf_image_layout: a FrameLayout root that holds one ImageView. inflate loads the
 * layout and hands the root to bind. bind finds the image by id and returns the binding, or throws
 * a NullPointerException naming the id when the image is absent.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

public final class EpaPdfImageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView epaPdfImage;

  private EpaPdfImageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView epaPdfImage) {
    this.rootView = rootView;
    this.epaPdfImage = epaPdfImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaPdfImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaPdfImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epa_pdf_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaPdfImageLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block can name it in
    // the error.
    int id;
    missingId: {
      id = R.id.epa_pdf_image;
      ImageView epaPdfImage = rootView.findViewById(id);
      if (epaPdfImage == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the image was found; a root of another class throws
      // ClassCastException.
      return new EpaPdfImageLayoutBinding((FrameLayout) rootView, epaPdfImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
