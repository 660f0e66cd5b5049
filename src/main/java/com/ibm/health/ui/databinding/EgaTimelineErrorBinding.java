/*
 * Wraps a timeline error layout whose root is a ConstraintLayout holding a title, a link text view
 * and an image. Both inflate overloads end in bind. bind finds the three child views by ID and
 * builds the holder, or throws with the name of the first missing ID.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.HuiTextViewWebLink;
import com.ibm.health.ui.R;

/**
 * Handles view binding for ega_timeline_error.xml
 */
public final class EgaTimelineErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiTextViewWebLink egaTimelineErrorText;

  @NonNull
  public final TextView egaTimelineErrorTitle;

  @NonNull
  public final ImageView errorLoadingImage;

  private EgaTimelineErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull HuiTextViewWebLink egaTimelineErrorText,
      @NonNull TextView egaTimelineErrorTitle, @NonNull ImageView errorLoadingImage) {
    this.rootView = rootView;
    this.egaTimelineErrorText = egaTimelineErrorText;
    this.egaTimelineErrorTitle = egaTimelineErrorTitle;
    this.errorLoadingImage = errorLoadingImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaTimelineErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaTimelineErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root and not the parent.
    // Attaching happens below, and bind still receives that root.
    View root = inflater.inflate(R.layout.ega_timeline_error, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaTimelineErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_timeline_error_text;
      HuiTextViewWebLink egaTimelineErrorText = rootView.findViewById(id);
      if (egaTimelineErrorText == null) {
        break missingId;
      }

      id = R.id.ega_timeline_error_title;
      TextView egaTimelineErrorTitle = rootView.findViewById(id);
      if (egaTimelineErrorTitle == null) {
        break missingId;
      }

      id = R.id.error_loading_image;
      ImageView errorLoadingImage = rootView.findViewById(id);
      if (errorLoadingImage == null) {
        break missingId;
      }

      // The cast expects the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new EgaTimelineErrorBinding((ConstraintLayout) rootView, egaTimelineErrorText,
          egaTimelineErrorTitle, errorLoadingImage);
    }
    // id still holds the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
