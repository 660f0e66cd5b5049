/*
 * Wraps the ega_suggestion_appointment layout, whose root is a SuggestionItemView, and exposes
 * eight child views: a button row, three image icons, three texts and the accept and decline
 * images. Inflation always goes through bind. bind checks the children one by one in declaration
 * order and stops at the first missing one, reporting its resource name in a NullPointerException.
 * Callers read the public fields directly, and getRoot hands back the SuggestionItemView itself.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.timeline.view.SuggestionItemView;

public final class EgaSuggestionAppointmentBinding implements ViewBinding {
  /**
   * Held privately and reached only through getRoot, which returns it as a SuggestionItemView
   * rather than a plain View.
   */
  @NonNull
  private final SuggestionItemView rootView;

  @NonNull
  public final LinearLayout egaSuggestionItemButtons;

  @NonNull
  public final AppCompatImageView egaSuggestionItemIcon;

  @NonNull
  public final TextView egaSuggestionItemSubtitle1;

  @NonNull
  public final TextView egaSuggestionItemSubtitle2;

  @NonNull
  public final TextView egaSuggestionItemTitle;

  @NonNull
  public final AppCompatImageView egaSuggestionItemTypeIcon;

  @NonNull
  public final AppCompatImageView imageViewAccept;

  @NonNull
  public final AppCompatImageView imageViewDecline;

  private EgaSuggestionAppointmentBinding(@NonNull SuggestionItemView rootView,
      @NonNull LinearLayout egaSuggestionItemButtons,
      @NonNull AppCompatImageView egaSuggestionItemIcon,
      @NonNull TextView egaSuggestionItemSubtitle1, @NonNull TextView egaSuggestionItemSubtitle2,
      @NonNull TextView egaSuggestionItemTitle,
      @NonNull AppCompatImageView egaSuggestionItemTypeIcon,
      @NonNull AppCompatImageView imageViewAccept, @NonNull AppCompatImageView imageViewDecline) {
    this.rootView = rootView;
    this.egaSuggestionItemButtons = egaSuggestionItemButtons;
    this.egaSuggestionItemIcon = egaSuggestionItemIcon;
    this.egaSuggestionItemSubtitle1 = egaSuggestionItemSubtitle1;
    this.egaSuggestionItemSubtitle2 = egaSuggestionItemSubtitle2;
    this.egaSuggestionItemTitle = egaSuggestionItemTitle;
    this.egaSuggestionItemTypeIcon = egaSuggestionItemTypeIcon;
    this.imageViewAccept = imageViewAccept;
    this.imageViewDecline = imageViewDecline;
  }

  /**
   * Narrows ViewBinding's View return type, so callers can use SuggestionItemView methods without
   * a cast.
   */
  @Override
  @NonNull
  public SuggestionItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaSuggestionAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the view is inflated without parent-derived layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaSuggestionAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here. When it is true, the view is attached by the explicit
    // addView that follows, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_suggestion_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaSuggestionAppointmentBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in a fixed order, and each one first sets id. If, say,
    // ega_suggestion_item_subtitle_1 is absent, the break leaves id at that value, the five later
    // lookups are skipped, and the thrown message names subtitle_1.
    missingId: {
      id = R.id.ega_suggestion_item_buttons;
      LinearLayout egaSuggestionItemButtons = rootView.findViewById(id);
      if (egaSuggestionItemButtons == null) {
        break missingId;
      }

      id = R.id.ega_suggestion_item_icon;
      AppCompatImageView egaSuggestionItemIcon = rootView.findViewById(id);
      if (egaSuggestionItemIcon == null) {
        break missingId;
      }

      id = R.id.ega_suggestion_item_subtitle_1;
      TextView egaSuggestionItemSubtitle1 = rootView.findViewById(id);
      if (egaSuggestionItemSubtitle1 == null) {
        break missingId;
      }

      id = R.id.ega_suggestion_item_subtitle_2;
      TextView egaSuggestionItemSubtitle2 = rootView.findViewById(id);
      if (egaSuggestionItemSubtitle2 == null) {
        break missingId;
      }

      id = R.id.ega_suggestion_item_title;
      TextView egaSuggestionItemTitle = rootView.findViewById(id);
      if (egaSuggestionItemTitle == null) {
        break missingId;
      }

      id = R.id.ega_suggestion_item_type_icon;
      AppCompatImageView egaSuggestionItemTypeIcon = rootView.findViewById(id);
      if (egaSuggestionItemTypeIcon == null) {
        break missingId;
      }

      id = R.id.image_view_accept;
      AppCompatImageView imageViewAccept = rootView.findViewById(id);
      if (imageViewAccept == null) {
        break missingId;
      }

      id = R.id.image_view_decline;
      AppCompatImageView imageViewDecline = rootView.findViewById(id);
      if (imageViewDecline == null) {
        break missingId;
      }

      // The cast requires the layout root to be a SuggestionItemView; another root type fails here
      // with a ClassCastException.
      return new EgaSuggestionAppointmentBinding((SuggestionItemView) rootView,
          egaSuggestionItemButtons, egaSuggestionItemIcon, egaSuggestionItemSubtitle1,
          egaSuggestionItemSubtitle2, egaSuggestionItemTitle, egaSuggestionItemTypeIcon,
          imageViewAccept, imageViewDecline);
    }
    // Reached only through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
