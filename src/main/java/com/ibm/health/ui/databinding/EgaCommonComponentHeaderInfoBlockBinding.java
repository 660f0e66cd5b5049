/*
 * Gives typed access to the badge text, icon and body text of the header info block layout.
 * inflate places the layout's views inside the given parent and then calls bind on that parent.
 * The parent is kept as the root, so getRoot returns the caller's container rather than a new
 * view. bind either finds all three ids beneath the view it is given or throws an exception naming
 * the first id that is absent.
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

public final class EgaCommonComponentHeaderInfoBlockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView egaHeaderInfoBlockBadge;

  @NonNull
  public final ImageView egaHeaderInfoBlockIcon;

  @NonNull
  public final TextView egaHeaderInfoBlockText;

  private EgaCommonComponentHeaderInfoBlockBinding(@NonNull View rootView,
      @NonNull TextView egaHeaderInfoBlockBadge, @NonNull ImageView egaHeaderInfoBlockIcon,
      @NonNull TextView egaHeaderInfoBlockText) {
    this.rootView = rootView;
    this.egaHeaderInfoBlockBadge = egaHeaderInfoBlockBadge;
    this.egaHeaderInfoBlockIcon = egaHeaderInfoBlockIcon;
    this.egaHeaderInfoBlockText = egaHeaderInfoBlockText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentHeaderInfoBlockBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the constructor call and falls through to the error
    // path. At that point id holds whichever of the three lookups failed first, badge before icon
    // before text.
    missingId: {
      id = R.id.ega_header_info_block_badge;
      TextView egaHeaderInfoBlockBadge = rootView.findViewById(id);
      if (egaHeaderInfoBlockBadge == null) {
        break missingId;
      }

      id = R.id.ega_header_info_block_icon;
      ImageView egaHeaderInfoBlockIcon = rootView.findViewById(id);
      if (egaHeaderInfoBlockIcon == null) {
        break missingId;
      }

      id = R.id.ega_header_info_block_text;
      TextView egaHeaderInfoBlockText = rootView.findViewById(id);
      if (egaHeaderInfoBlockText == null) {
        break missingId;
      }

      return new EgaCommonComponentHeaderInfoBlockBinding(rootView, egaHeaderInfoBlockBadge,
          egaHeaderInfoBlockIcon, egaHeaderInfoBlockText);
    }
    // Resolving the id to its resource name is needed only for the message. It runs solely on
    // failure, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentHeaderInfoBlockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null because the views are attached to it directly and it is then the
    // view searched by bind; a null fails here with the message "parent" before any inflation.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_header_info_block, parent);
    return EgaCommonComponentHeaderInfoBlockBinding.bind(parent);
  }
}
