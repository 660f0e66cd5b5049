/*
 * Gives typed access to the detail card's views: a card, a guideline, an icon, a title, a subtitle
 * and a separator. Unlike the bindings that create their own root, inflate puts the layout's views
 * straight into the given parent and binds the parent itself, so the root is the caller's
 * ViewGroup. bind looks up the six children in order and throws with the first missing id's name.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaDetailCardBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind received, which after inflate is the
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView egaDetailCardCv;

  @NonNull
  public final Guideline egaDetailCardGuideline;

  @NonNull
  public final ImageView egaDetailCardIcon;

  @NonNull
  public final TextView egaDetailCardSubtitle;

  @NonNull
  public final TextView egaDetailCardTitle;

  @NonNull
  public final View egaSeparatorView;

  private EgaDetailCardBinding(@NonNull View rootView, @NonNull CardView egaDetailCardCv,
      @NonNull Guideline egaDetailCardGuideline, @NonNull ImageView egaDetailCardIcon,
      @NonNull TextView egaDetailCardSubtitle, @NonNull TextView egaDetailCardTitle,
      @NonNull View egaSeparatorView) {
    this.rootView = rootView;
    this.egaDetailCardCv = egaDetailCardCv;
    this.egaDetailCardGuideline = egaDetailCardGuideline;
    this.egaDetailCardIcon = egaDetailCardIcon;
    this.egaDetailCardSubtitle = egaDetailCardSubtitle;
    this.egaDetailCardTitle = egaDetailCardTitle;
    this.egaSeparatorView = egaSeparatorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before inflation, since
    // the layout has nowhere to go without one.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to the non-null parent, so the new views become the
    // parent's children.
    inflater.inflate(R.layout.ega_detail_card, parent);
    // Binds the parent, not the view returned by inflate; ids are then searched across all of the
    // parent's descendants.
    return bind(parent);
  }

  @NonNull
  public static EgaDetailCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the last id tried names the missing view.
    int id;
    missingId: {
      id = R.id.ega_detail_card_cv;
      CardView egaDetailCardCv = rootView.findViewById(id);
      if (egaDetailCardCv == null) {
        break missingId;
      }

      id = R.id.ega_detail_card_guideline;
      Guideline egaDetailCardGuideline = rootView.findViewById(id);
      if (egaDetailCardGuideline == null) {
        break missingId;
      }

      id = R.id.ega_detail_card_icon;
      ImageView egaDetailCardIcon = rootView.findViewById(id);
      if (egaDetailCardIcon == null) {
        break missingId;
      }

      id = R.id.ega_detail_card_subtitle;
      TextView egaDetailCardSubtitle = rootView.findViewById(id);
      if (egaDetailCardSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_detail_card_title;
      TextView egaDetailCardTitle = rootView.findViewById(id);
      if (egaDetailCardTitle == null) {
        break missingId;
      }

      id = R.id.ega_separator_view;
      View egaSeparatorView = rootView.findViewById(id);
      if (egaSeparatorView == null) {
        break missingId;
      }

      // No cast is made, so a root of any View type is accepted.
      return new EgaDetailCardBinding(rootView, egaDetailCardCv, egaDetailCardGuideline,
          egaDetailCardIcon, egaDetailCardSubtitle, egaDetailCardTitle, egaSeparatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
