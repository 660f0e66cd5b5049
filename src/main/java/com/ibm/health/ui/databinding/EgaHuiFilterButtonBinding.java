/*
 * Binds the badge and label TextViews of the ega_hui_filter_button layout under a parent view.
 * inflate puts the layout into the required parent and then searches that parent. The binding's
 * root is therefore the caller's container, not a view the layout created.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

/**
 * View binding for the ega_hui_filter_button layout.
 */
public final class EgaHuiFilterButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView egaHuiFilterButtonBadge;

  @NonNull
  public final TextView egaHuiFilterButtonText;

  private EgaHuiFilterButtonBinding(@NonNull View rootView,
      @NonNull TextView egaHuiFilterButtonBadge, @NonNull TextView egaHuiFilterButtonText) {
    this.rootView = rootView;
    this.egaHuiFilterButtonBadge = egaHuiFilterButtonBadge;
    this.egaHuiFilterButtonText = egaHuiFilterButtonText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so its return value is not needed and bind is
    // given parent directly.
    inflater.inflate(R.layout.ega_hui_filter_button, parent);
    return bind(parent);
  }

  @NonNull
  public static EgaHuiFilterButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The badge is searched first. A missing badge ends the block before the text is checked, and
    // the exception below reports the badge's resource name. A null rootView fails with a
    // NullPointerException at the first findViewById.
    missingId: {
      id = R.id.ega_hui_filter_button_badge;
      TextView egaHuiFilterButtonBadge = rootView.findViewById(id);
      if (egaHuiFilterButtonBadge == null) {
        break missingId;
      }

      id = R.id.ega_hui_filter_button_text;
      TextView egaHuiFilterButtonText = rootView.findViewById(id);
      if (egaHuiFilterButtonText == null) {
        break missingId;
      }

      return new EgaHuiFilterButtonBinding(rootView, egaHuiFilterButtonBadge,
          egaHuiFilterButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
