/*
 * Holds typed references to the views of the floating action button layout, so callers reach the
 * icon and label without their own lookups. Both inflate overloads inflate the layout detached,
 * add it to a parent only when asked, and pass the new view to bind. bind finds the icon and then
 * the text by id, and either builds the holder or throws.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaFloatingActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout egaFabContainer;

  @NonNull
  public final ImageView egaFabIcon;

  @NonNull
  public final TextView egaFabText;

  private EgaFloatingActionButtonBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout egaFabContainer, @NonNull ImageView egaFabIcon,
      @NonNull TextView egaFabText) {
    this.root = root;
    this.egaFabContainer = egaFabContainer;
    this.egaFabIcon = egaFabIcon;
    this.egaFabText = egaFabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EgaFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the new view rather than parent, and bind needs that view as its
    // root; parent still supplies layout parameters. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ega_floating_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaFloatingActionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout egaFabContainer = (LinearLayout) rootView;

      id = R.id.ega_fab_icon;
      ImageView egaFabIcon = rootView.findViewById(id);
      if (egaFabIcon == null) {
        break missingId;
      }

      id = R.id.ega_fab_text;
      TextView egaFabText = rootView.findViewById(id);
      if (egaFabText == null) {
        break missingId;
      }

      return new EgaFloatingActionButtonBinding((LinearLayout) rootView, egaFabContainer,
          egaFabIcon, egaFabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
