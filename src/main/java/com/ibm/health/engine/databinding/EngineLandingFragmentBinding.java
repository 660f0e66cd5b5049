/*
 * Binds a ScrollView-rooted page that holds a ConstraintLayout content area with an image, a title
 * and body text. inflate builds the tree and hands it to bind, which resolves the four children by
 * id in order and, on the first one missing, throws naming it. An instance keeps only these
 * references.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;

public final class EngineLandingFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by id anywhere below the root, not necessarily as the ScrollView's direct child.
   */
  @NonNull
  public final ConstraintLayout egaLandingContent;

  @NonNull
  public final ImageView egaLandingImage;

  @NonNull
  public final TextView egaLandingText;

  @NonNull
  public final TextView egaLandingTitle;

  private EngineLandingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout egaLandingContent, @NonNull ImageView egaLandingImage,
      @NonNull TextView egaLandingText, @NonNull TextView egaLandingTitle) {
    this.rootView = rootView;
    this.egaLandingContent = egaLandingContent;
    this.egaLandingImage = egaLandingImage;
    this.egaLandingText = egaLandingText;
    this.egaLandingTitle = egaLandingTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineLandingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the page is created detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineLandingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attaching happens only through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.engine_landing_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineLandingFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The content area is looked up first, so if it and any other view are both missing, the
      // error names ega_landing_content.
      id = R.id.ega_landing_content;
      ConstraintLayout egaLandingContent = rootView.findViewById(id);
      if (egaLandingContent == null) {
        break missingId;
      }

      id = R.id.ega_landing_image;
      ImageView egaLandingImage = rootView.findViewById(id);
      if (egaLandingImage == null) {
        break missingId;
      }

      id = R.id.ega_landing_text;
      TextView egaLandingText = rootView.findViewById(id);
      if (egaLandingText == null) {
        break missingId;
      }

      id = R.id.ega_landing_title;
      TextView egaLandingTitle = rootView.findViewById(id);
      if (egaLandingTitle == null) {
        break missingId;
      }

      // Casting after all lookups means a root that is not a ScrollView fails with
      // ClassCastException, even when every child is present.
      return new EngineLandingFragmentBinding((ScrollView) rootView, egaLandingContent,
          egaLandingImage, egaLandingText, egaLandingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
