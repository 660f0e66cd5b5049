/*
 * Wraps the info block layout, exposing its button, left and right icons, body text and title as
 * typed fields. inflate attaches the layout's views to the given parent and then binds that
 * parent, so the parent serves as the root. bind searches the subtree of the view it receives for
 * five ids in a fixed order. It builds the instance only if all five are found; otherwise it
 * throws an exception naming the first one missing. Fields are final and set once in the private
 * constructor, so a binding always refers to the same views.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentInfoBlockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton egaInfoBlockButton;

  @NonNull
  public final ImageView egaInfoBlockIconLeft;

  @NonNull
  public final ImageView egaInfoBlockIconRight;

  @NonNull
  public final TextView egaInfoBlockText;

  @NonNull
  public final TextView egaInfoBlockTitle;

  private EgaCommonComponentInfoBlockBinding(@NonNull View rootView,
      @NonNull MaterialButton egaInfoBlockButton, @NonNull ImageView egaInfoBlockIconLeft,
      @NonNull ImageView egaInfoBlockIconRight, @NonNull TextView egaInfoBlockText,
      @NonNull TextView egaInfoBlockTitle) {
    this.rootView = rootView;
    this.egaInfoBlockButton = egaInfoBlockButton;
    this.egaInfoBlockIconLeft = egaInfoBlockIconLeft;
    this.egaInfoBlockIconRight = egaInfoBlockIconRight;
    this.egaInfoBlockText = egaInfoBlockText;
    this.egaInfoBlockTitle = egaInfoBlockTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentInfoBlockBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is button, left icon, right icon, text, title. If, for example, both icons
    // are missing, the error names only the left icon, because the block is left at the first
    // null.
    missingId: {
      id = R.id.ega_info_block_button;
      MaterialButton egaInfoBlockButton = rootView.findViewById(id);
      if (egaInfoBlockButton == null) {
        break missingId;
      }

      id = R.id.ega_info_block_icon_left;
      ImageView egaInfoBlockIconLeft = rootView.findViewById(id);
      if (egaInfoBlockIconLeft == null) {
        break missingId;
      }

      id = R.id.ega_info_block_icon_right;
      ImageView egaInfoBlockIconRight = rootView.findViewById(id);
      if (egaInfoBlockIconRight == null) {
        break missingId;
      }

      id = R.id.ega_info_block_text;
      TextView egaInfoBlockText = rootView.findViewById(id);
      if (egaInfoBlockText == null) {
        break missingId;
      }

      id = R.id.ega_info_block_title;
      TextView egaInfoBlockTitle = rootView.findViewById(id);
      if (egaInfoBlockTitle == null) {
        break missingId;
      }

      return new EgaCommonComponentInfoBlockBinding(rootView, egaInfoBlockButton,
          egaInfoBlockIconLeft, egaInfoBlockIconRight, egaInfoBlockText, egaInfoBlockTitle);
    }
    // The message is built from the id still held after the break, so it names the view whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentInfoBlockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Failing here with a clear message on a null parent is better than a less obvious failure
    // inside the inflater or in bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_info_block, parent);
    // Binding parent rather than a returned view works because inflate with a root attaches the
    // views under parent, where findViewById can reach them.
    return EgaCommonComponentInfoBlockBinding.bind(parent);
  }
}
