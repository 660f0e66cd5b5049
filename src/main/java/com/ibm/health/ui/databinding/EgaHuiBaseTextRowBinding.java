/*
 * Gives typed access to the icon, body text and title of the base text row layout. inflate places
 * the layout's views into a required parent and binds that parent, so getRoot returns the parent
 * view. bind can also be called on any existing view whose subtree holds the three ids, which it
 * looks up in the order icon, text, title.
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

public final class EgaHuiBaseTextRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView egaHuiBaseTextRowIcon;

  @NonNull
  public final TextView egaHuiBaseTextRowText;

  @NonNull
  public final TextView egaHuiBaseTextRowTitle;

  private EgaHuiBaseTextRowBinding(@NonNull View rootView,
      @NonNull ImageView egaHuiBaseTextRowIcon, @NonNull TextView egaHuiBaseTextRowText,
      @NonNull TextView egaHuiBaseTextRowTitle) {
    // No cast is applied, so the root can be any View. It serves only as the search scope and as
    // the value of getRoot.
    this.rootView = rootView;
    this.egaHuiBaseTextRowIcon = egaHuiBaseTextRowIcon;
    this.egaHuiBaseTextRowText = egaHuiBaseTextRowText;
    this.egaHuiBaseTextRowTitle = egaHuiBaseTextRowTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiBaseTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_hui_base_text_row, parent);
    return bind(parent);
  }

  @NonNull
  public static EgaHuiBaseTextRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_hui_base_text_row_icon;
      ImageView egaHuiBaseTextRowIcon = rootView.findViewById(id);
      if (egaHuiBaseTextRowIcon == null) {
        break missingId;
      }

      id = R.id.ega_hui_base_text_row_text;
      TextView egaHuiBaseTextRowText = rootView.findViewById(id);
      if (egaHuiBaseTextRowText == null) {
        break missingId;
      }

      id = R.id.ega_hui_base_text_row_title;
      TextView egaHuiBaseTextRowTitle = rootView.findViewById(id);
      if (egaHuiBaseTextRowTitle == null) {
        break missingId;
      }

      return new EgaHuiBaseTextRowBinding(rootView, egaHuiBaseTextRowIcon, egaHuiBaseTextRowText,
          egaHuiBaseTextRowTitle);
    }
    // Reached only by a break. getResourceName turns the stored id into a readable name in the
    // form package:id/entry, which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
