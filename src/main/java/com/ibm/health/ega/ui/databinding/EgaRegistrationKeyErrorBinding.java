/*
 * Wraps the ega_registration_key_error layout, whose root must be a HuiActionHeaderViewFrame. It
 * exposes an EgaFloatingActionButton, an ImageView, two TextViews and, under the name
 * egaRegistrationKeyErrorFrameView, the root itself. bind checks the four child ids one by one and
 * reuses the root for the frame view without any lookup. inflate builds the tree and hands its
 * root to bind, so both entry points share the same checks.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EgaRegistrationKeyErrorBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final EgaFloatingActionButton egaRegistrationKeyErrorButton;

  /**
   * Same object as rootView and getRoot's result; it is never searched for by id.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaRegistrationKeyErrorFrameView;

  @NonNull
  public final ImageView egaRegistrationKeyErrorIcon;

  @NonNull
  public final TextView egaRegistrationKeyErrorSubtitle;

  @NonNull
  public final TextView egaRegistrationKeyErrorText;

  private EgaRegistrationKeyErrorBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull EgaFloatingActionButton egaRegistrationKeyErrorButton,
      @NonNull HuiActionHeaderViewFrame egaRegistrationKeyErrorFrameView,
      @NonNull ImageView egaRegistrationKeyErrorIcon,
      @NonNull TextView egaRegistrationKeyErrorSubtitle,
      @NonNull TextView egaRegistrationKeyErrorText) {
    this.rootView = rootView;
    this.egaRegistrationKeyErrorButton = egaRegistrationKeyErrorButton;
    this.egaRegistrationKeyErrorFrameView = egaRegistrationKeyErrorFrameView;
    this.egaRegistrationKeyErrorIcon = egaRegistrationKeyErrorIcon;
    this.egaRegistrationKeyErrorSubtitle = egaRegistrationKeyErrorSubtitle;
    this.egaRegistrationKeyErrorText = egaRegistrationKeyErrorText;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaRegistrationKeyErrorBinding bind(@NonNull View rootView) {
    // Only real lookups assign it. The frame-view step leaves it at the button's id, and that step
    // cannot break the block. For example, if the icon is missing, id is
    // R.id.ega_registration_key_error_icon when the block exits, and the subtitle and text are
    // never searched.
    int id;
    missingId: {
      id = R.id.ega_registration_key_error_button;
      EgaFloatingActionButton egaRegistrationKeyErrorButton = rootView.findViewById(id);
      if (egaRegistrationKeyErrorButton == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root of the wrong class throws ClassCastException
      // after the button is found but before the icon is searched; a missing button is reported
      // first.
      HuiActionHeaderViewFrame egaRegistrationKeyErrorFrameView = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_registration_key_error_icon;
      ImageView egaRegistrationKeyErrorIcon = rootView.findViewById(id);
      if (egaRegistrationKeyErrorIcon == null) {
        break missingId;
      }

      id = R.id.ega_registration_key_error_subtitle;
      TextView egaRegistrationKeyErrorSubtitle = rootView.findViewById(id);
      if (egaRegistrationKeyErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_registration_key_error_text;
      TextView egaRegistrationKeyErrorText = rootView.findViewById(id);
      if (egaRegistrationKeyErrorText == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object, so rootView and the
      // frame-view field are identical.
      return new EgaRegistrationKeyErrorBinding((HuiActionHeaderViewFrame) rootView,
          egaRegistrationKeyErrorButton, egaRegistrationKeyErrorFrameView, egaRegistrationKeyErrorIcon,
          egaRegistrationKeyErrorSubtitle, egaRegistrationKeyErrorText);
    }
    // getResourceName turns the saved id into its full resource name, which becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaRegistrationKeyErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaRegistrationKeyErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the frame root is returned for bind; adding it to parent afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ega_registration_key_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
