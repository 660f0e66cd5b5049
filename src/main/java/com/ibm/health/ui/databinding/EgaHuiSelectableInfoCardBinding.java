/*
 * Binds a card made of a ConstraintLayout container, an info icon, a title and a body text to
 * final fields. inflate attaches the layout's views to the given parent and binds from it. bind
 * looks the four views up by ID under the root and throws, naming the resource, when any one of
 * them is absent.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaHuiSelectableInfoCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found by ID under the root; it is separate from rootView, which is the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Declared as ImageView, so an ImageButton or any other ImageView subclass with this ID also
   * binds.
   */
  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final TextView infoCardText;

  @NonNull
  public final TextView infoCardTitle;

  private EgaHuiSelectableInfoCardBinding(@NonNull View rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView infoButton,
      @NonNull TextView infoCardText, @NonNull TextView infoCardTitle) {
    this.rootView = rootView;
    this.container = container;
    this.infoButton = infoButton;
    this.infoCardText = infoCardText;
    this.infoCardTitle = infoCardTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiSelectableInfoCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is generic, and the search covers the whole root, so the first view with this ID
      // anywhere under the root is taken.
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageView infoButton = rootView.findViewById(id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.info_card_text;
      TextView infoCardText = rootView.findViewById(id);
      if (infoCardText == null) {
        break missingId;
      }

      id = R.id.info_card_title;
      TextView infoCardTitle = rootView.findViewById(id);
      if (infoCardTitle == null) {
        break missingId;
      }

      return new EgaHuiSelectableInfoCardBinding(rootView, container, infoButton, infoCardText,
          infoCardTitle);
    }
    // Reached only through a break, so id names the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaHuiSelectableInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at runtime, which @NonNull cannot do.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, then binds from parent so that parent becomes the
    // root.
    inflater.inflate(R.layout.ega_hui_selectable_info_card, parent);
    return bind(parent);
  }
}
