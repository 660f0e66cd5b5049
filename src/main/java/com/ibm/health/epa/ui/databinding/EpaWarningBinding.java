/*
 * Binds the four views of the epa_warning layout, which inflate adds directly into a
 * caller-supplied parent instead of returning a separate top view. Because the parent becomes the
 * binding's root, getRoot() returns the caller's own container. bind can also be called on any
 * view that contains the four ids.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

import java.util.Objects;

public final class EpaWarningBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view was given to bind. It is never cast, so
   * any View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout epaWarningDetails;

  @NonNull
  public final ImageView epaWarningIcon;

  @NonNull
  public final TextView epaWarningSubtitle;

  @NonNull
  public final TextView epaWarningTitle;

  private EpaWarningBinding(@NonNull View rootView, @NonNull LinearLayout epaWarningDetails,
      @NonNull ImageView epaWarningIcon, @NonNull TextView epaWarningSubtitle,
      @NonNull TextView epaWarningTitle) {
    this.rootView = rootView;
    this.epaWarningDetails = epaWarningDetails;
    this.epaWarningIcon = epaWarningIcon;
    this.epaWarningSubtitle = epaWarningSubtitle;
    this.epaWarningTitle = epaWarningTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaWarningBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before any inflation is attempted.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attachToRoot argument, the layout's views are attached to
    // parent. The returned view is not used.
    inflater.inflate(R.layout.epa_warning, parent);
    // Binding parent means the lookups search the whole container, not only the views this call
    // just added.
    return bind(parent);
  }

  @NonNull
  public static EpaWarningBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.epa_warning_details;
      LinearLayout epaWarningDetails = rootView.findViewById(id);
      if (epaWarningDetails == null) {
        break missingId;
      }

      id = R.id.epa_warning_icon;
      ImageView epaWarningIcon = rootView.findViewById(id);
      if (epaWarningIcon == null) {
        break missingId;
      }

      id = R.id.epa_warning_subtitle;
      TextView epaWarningSubtitle = rootView.findViewById(id);
      if (epaWarningSubtitle == null) {
        break missingId;
      }

      id = R.id.epa_warning_title;
      TextView epaWarningTitle = rootView.findViewById(id);
      if (epaWarningTitle == null) {
        break missingId;
      }

      return new EpaWarningBinding(rootView, epaWarningDetails, epaWarningIcon, epaWarningSubtitle,
          epaWarningTitle);
    }
    // Names the id that failed, for example a message ending in id/epa_warning_icon when that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
