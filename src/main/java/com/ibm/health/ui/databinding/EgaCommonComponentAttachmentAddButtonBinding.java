/*
 * Wraps the attachment add-button layout, a LinearLayout holding an icon ImageView and a title
 * TextView, so callers reach both children through final fields instead of repeated lookups. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each child by id
 * and is the only place an instance is built. A missing child makes bind throw a
 * NullPointerException that names the resource id.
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

public final class EgaCommonComponentAttachmentAddButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView egaComponentAttachmentAddButtonIcon;

  @NonNull
  public final TextView egaComponentAttachmentAddButtonTitle;

  private EgaCommonComponentAttachmentAddButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView egaComponentAttachmentAddButtonIcon,
      @NonNull TextView egaComponentAttachmentAddButtonTitle) {
    this.rootView = rootView;
    this.egaComponentAttachmentAddButtonIcon = egaComponentAttachmentAddButtonIcon;
    this.egaComponentAttachmentAddButtonTitle = egaComponentAttachmentAddButtonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentAttachmentAddButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonComponentAttachmentAddButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, and parent only supplies layout
    // params. Attaching is done by addView below, so the new root, not the parent, is what gets
    // bound.
    View root = inflater.inflate(R.layout.ega_common_component_attachment_add_button, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonComponentAttachmentAddButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ega_component_attachment_add_button_icon;
      ImageView egaComponentAttachmentAddButtonIcon = rootView.findViewById(id);
      if (egaComponentAttachmentAddButtonIcon == null) {
        break missingId;
      }

      id = R.id.ega_component_attachment_add_button_title;
      TextView egaComponentAttachmentAddButtonTitle = rootView.findViewById(id);
      if (egaComponentAttachmentAddButtonTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new EgaCommonComponentAttachmentAddButtonBinding((LinearLayout) rootView,
          egaComponentAttachmentAddButtonIcon, egaComponentAttachmentAddButtonTitle);
    }
    // id still holds the last id tried when the block is left. For example, if the icon is found
    // but the title is not, the message carries the title's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
