/*
 * Gives typed access to the views of ega_common_label_container, which is inflated straight into a
 * caller-supplied parent instead of being built as a detached tree. Because of that, the binding's
 * root is the parent itself. bind searches that parent for a LinearLayout, an icon and two text
 * views, taking the first match for each ID anywhere in the parent's hierarchy.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonLabelContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout egaLabelContainer;

  @NonNull
  public final ImageView egaLabelContainerIcon;

  @NonNull
  public final TextView egaLabelContainerTitle;

  @NonNull
  public final TextView egaLabelContainerValue;

  private EgaCommonLabelContainerBinding(@NonNull View rootView,
      @NonNull LinearLayout egaLabelContainer, @NonNull ImageView egaLabelContainerIcon,
      @NonNull TextView egaLabelContainerTitle, @NonNull TextView egaLabelContainerValue) {
    this.rootView = rootView;
    this.egaLabelContainer = egaLabelContainer;
    this.egaLabelContainerIcon = egaLabelContainerIcon;
    this.egaLabelContainerTitle = egaLabelContainerTitle;
    this.egaLabelContainerValue = egaLabelContainerValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonLabelContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is added directly into it, and null is rejected with
    // a NullPointerException naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and parent, not the inflated
    // view, is what gets bound.
    inflater.inflate(R.layout.ega_common_label_container, parent);
    return bind(parent);
  }

  @NonNull
  public static EgaCommonLabelContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, on a break, it names the first view not found.
    missingId: {
      id = R.id.ega_label_container;
      LinearLayout egaLabelContainer = rootView.findViewById(id);
      if (egaLabelContainer == null) {
        break missingId;
      }

      id = R.id.ega_label_container_icon;
      ImageView egaLabelContainerIcon = rootView.findViewById(id);
      if (egaLabelContainerIcon == null) {
        break missingId;
      }

      id = R.id.ega_label_container_title;
      TextView egaLabelContainerTitle = rootView.findViewById(id);
      if (egaLabelContainerTitle == null) {
        break missingId;
      }

      id = R.id.ega_label_container_value;
      TextView egaLabelContainerValue = rootView.findViewById(id);
      if (egaLabelContainerValue == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any parent type works.
      return new EgaCommonLabelContainerBinding(rootView, egaLabelContainer, egaLabelContainerIcon,
          egaLabelContainerTitle, egaLabelContainerValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
