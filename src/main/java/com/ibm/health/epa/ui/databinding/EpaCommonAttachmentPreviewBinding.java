/*
 * Binds the attachment preview layout, whose root is a MaterialCardView, to typed fields for two
 * text views, an image and the card itself. The inflate overloads create the layout detached,
 * optionally add it to a parent, and then hand the root to bind. bind casts the root and finds the
 * three children by ID. A missing child stops the lookup and raises a NullPointerException that
 * names its ID.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ibm.health.epa.ui.R;

/**
 * View binding for the {@code epa_common_attachment_preview} layout.
 */
public final class EpaCommonAttachmentPreviewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView epaAttachmentEmpty;

  /**
   * Refers to the same object as rootView; bind takes it from the root rather than from an ID
   * lookup.
   */
  @NonNull
  public final MaterialCardView epaAttachmentFileContainer;

  @NonNull
  public final TextView epaAttachmentFilename;

  @NonNull
  public final ImageView epaAttachmentImage;

  private EpaCommonAttachmentPreviewBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView epaAttachmentEmpty,
      @NonNull MaterialCardView epaAttachmentFileContainer,
      @NonNull TextView epaAttachmentFilename, @NonNull ImageView epaAttachmentImage) {
    this.rootView = rootView;
    this.epaAttachmentEmpty = epaAttachmentEmpty;
    this.epaAttachmentFileContainer = epaAttachmentFileContainer;
    this.epaAttachmentFilename = epaAttachmentFilename;
    this.epaAttachmentImage = epaAttachmentImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaCommonAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters of the XML root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaCommonAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for that
    // parent, while the attach decision is left to the next step.
    View root = inflater.inflate(R.layout.epa_common_attachment_preview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaCommonAttachmentPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.epa_attachment_empty;
      TextView epaAttachmentEmpty = rootView.findViewById(id);
      if (epaAttachmentEmpty == null) {
        break missingId;
      }

      // There is no ID lookup here, so id keeps its previous value; a root that is not a
      // MaterialCardView fails with a ClassCastException instead.
      MaterialCardView epaAttachmentFileContainer = (MaterialCardView) rootView;

      id = R.id.epa_attachment_filename;
      TextView epaAttachmentFilename = rootView.findViewById(id);
      if (epaAttachmentFilename == null) {
        break missingId;
      }

      id = R.id.epa_attachment_image;
      ImageView epaAttachmentImage = rootView.findViewById(id);
      if (epaAttachmentImage == null) {
        break missingId;
      }

      return new EpaCommonAttachmentPreviewBinding((MaterialCardView) rootView, epaAttachmentEmpty,
          epaAttachmentFileContainer, epaAttachmentFilename, epaAttachmentImage);
    }
    // The name comes from whichever ID was assigned last before the break. If the filename view is
    // missing, for example, it is R.id.epa_attachment_filename.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
