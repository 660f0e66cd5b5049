/*
 * Gives typed access to the icon and title of the attachment add button layout, which is inflated
 * directly into a required parent. inflate adds the views to that parent and binds the parent
 * itself, so getRoot returns the parent. bind checks the icon id and then the title id, and throws
 * a NullPointerException naming the first one missing.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaHuiAttachmentAddButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView egaComponentAttachmentAddButtonIcon;

  @NonNull
  public final TextView egaComponentAttachmentAddButtonTitle;

  private EgaHuiAttachmentAddButtonBinding(@NonNull View rootView,
      @NonNull ImageView egaComponentAttachmentAddButtonIcon,
      @NonNull TextView egaComponentAttachmentAddButtonTitle) {
    this.rootView = rootView;
    this.egaComponentAttachmentAddButtonIcon = egaComponentAttachmentAddButtonIcon;
    this.egaComponentAttachmentAddButtonTitle = egaComponentAttachmentAddButtonTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiAttachmentAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws a NullPointerException with message "parent" before anything is
    // inflated, since the views are added directly into it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_hui_attachment_add_button, parent);
    return bind(parent);
  }

  @NonNull
  public static EgaHuiAttachmentAddButtonBinding bind(@NonNull View rootView) {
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

      return new EgaHuiAttachmentAddButtonBinding(rootView, egaComponentAttachmentAddButtonIcon,
          egaComponentAttachmentAddButtonTitle);
    }
    // Example: with the icon present but the title absent, id was last set to the title id, so the
    // message names the title resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
