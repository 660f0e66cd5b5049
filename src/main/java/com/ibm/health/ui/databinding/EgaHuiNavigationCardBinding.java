/*
 * Holds final references to the fourteen child views of the navigation card: a title, an icon,
 * three numbered entry rows (each with a container, a label and a value), a divider, bottom text
 * and a bottom space. inflate adds the layout's views into the given parent and then passes that
 * parent to bind, so the parent becomes the binding's root. bind finds each required view by ID
 * under the root and calls the private constructor only when all of them are found; otherwise it
 * throws. Callers then reach the views through the public fields without further lookups.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ibm.health.ui.R;

public final class EgaHuiNavigationCardBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; after inflate this is the caller's parent group, not a view
   * that came from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Space egaNavigationCardBottomSpace;

  @NonNull
  public final MaterialTextView egaNavigationCardBottomText;

  /**
   * The entry rows share their number across IDs: container 2, label 2 and value 2 come from
   * ega_navigation_card_entry_container_2, _label_2 and _value_2.
   */
  @NonNull
  public final LinearLayout egaNavigationCardEntryContainer1;

  @NonNull
  public final LinearLayout egaNavigationCardEntryContainer2;

  @NonNull
  public final LinearLayout egaNavigationCardEntryContainer3;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View egaNavigationCardEntryDivider;

  @NonNull
  public final MaterialTextView egaNavigationCardEntryLabel1;

  @NonNull
  public final MaterialTextView egaNavigationCardEntryLabel2;

  @NonNull
  public final MaterialTextView egaNavigationCardEntryLabel3;

  @NonNull
  public final MaterialTextView egaNavigationCardEntryValue1;

  @NonNull
  public final MaterialTextView egaNavigationCardEntryValue2;

  @NonNull
  public final MaterialTextView egaNavigationCardEntryValue3;

  @NonNull
  public final ImageView egaNavigationCardIcon;

  @NonNull
  public final MaterialTextView egaNavigationCardTitle;

  /**
   * Private, so bind is the only way to create an instance, and every instance has all fields set
   * to views that were found.
   */
  private EgaHuiNavigationCardBinding(@NonNull View rootView, @NonNull Space egaNavigationCardBottomSpace,
      @NonNull MaterialTextView egaNavigationCardBottomText,
      @NonNull LinearLayout egaNavigationCardEntryContainer1,
      @NonNull LinearLayout egaNavigationCardEntryContainer2,
      @NonNull LinearLayout egaNavigationCardEntryContainer3, @NonNull View egaNavigationCardEntryDivider,
      @NonNull MaterialTextView egaNavigationCardEntryLabel1,
      @NonNull MaterialTextView egaNavigationCardEntryLabel2,
      @NonNull MaterialTextView egaNavigationCardEntryLabel3,
      @NonNull MaterialTextView egaNavigationCardEntryValue1,
      @NonNull MaterialTextView egaNavigationCardEntryValue2,
      @NonNull MaterialTextView egaNavigationCardEntryValue3, @NonNull ImageView egaNavigationCardIcon,
      @NonNull MaterialTextView egaNavigationCardTitle) {
    this.rootView = rootView;
    this.egaNavigationCardBottomSpace = egaNavigationCardBottomSpace;
    this.egaNavigationCardBottomText = egaNavigationCardBottomText;
    this.egaNavigationCardEntryContainer1 = egaNavigationCardEntryContainer1;
    this.egaNavigationCardEntryContainer2 = egaNavigationCardEntryContainer2;
    this.egaNavigationCardEntryContainer3 = egaNavigationCardEntryContainer3;
    this.egaNavigationCardEntryDivider = egaNavigationCardEntryDivider;
    this.egaNavigationCardEntryLabel1 = egaNavigationCardEntryLabel1;
    this.egaNavigationCardEntryLabel2 = egaNavigationCardEntryLabel2;
    this.egaNavigationCardEntryLabel3 = egaNavigationCardEntryLabel3;
    this.egaNavigationCardEntryValue1 = egaNavigationCardEntryValue1;
    this.egaNavigationCardEntryValue2 = egaNavigationCardEntryValue2;
    this.egaNavigationCardEntryValue3 = egaNavigationCardEntryValue3;
    this.egaNavigationCardIcon = egaNavigationCardIcon;
    this.egaNavigationCardTitle = egaNavigationCardTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiNavigationCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, for the error message below.
    int id;
    // Any failed lookup breaks to the error path after the block, and reaching the return means
    // all fourteen views were found. The order of the checks decides what gets reported: if both
    // the icon and the title are absent, the message names the icon, because it is checked first.
    missingId: {
      id = R.id.ega_navigation_card_bottom_space;
      // findViewById searches rootView and all of its descendants. Its generic result is cast on
      // assignment, so a view with this ID but a different class fails with ClassCastException,
      // not the missing-ID error.
      Space egaNavigationCardBottomSpace = rootView.findViewById(id);
      if (egaNavigationCardBottomSpace == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_bottom_text;
      MaterialTextView egaNavigationCardBottomText = rootView.findViewById(id);
      if (egaNavigationCardBottomText == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_entry_container_1;
      LinearLayout egaNavigationCardEntryContainer1 = rootView.findViewById(id);
      if (egaNavigationCardEntryContainer1 == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_entry_container_2;
      LinearLayout egaNavigationCardEntryContainer2 = rootView.findViewById(id);
      if (egaNavigationCardEntryContainer2 == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_entry_container_3;
      LinearLayout egaNavigationCardEntryContainer3 = rootView.findViewById(id);
      if (egaNavigationCardEntryContainer3 == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_entry_divider;
      View egaNavigationCardEntryDivider = rootView.findViewById(id);
      if (egaNavigationCardEntryDivider == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_entry_label_1;
      MaterialTextView egaNavigationCardEntryLabel1 = rootView.findViewById(id);
      if (egaNavigationCardEntryLabel1 == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_entry_label_2;
      MaterialTextView egaNavigationCardEntryLabel2 = rootView.findViewById(id);
      if (egaNavigationCardEntryLabel2 == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_entry_label_3;
      MaterialTextView egaNavigationCardEntryLabel3 = rootView.findViewById(id);
      if (egaNavigationCardEntryLabel3 == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_entry_value_1;
      MaterialTextView egaNavigationCardEntryValue1 = rootView.findViewById(id);
      if (egaNavigationCardEntryValue1 == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_entry_value_2;
      MaterialTextView egaNavigationCardEntryValue2 = rootView.findViewById(id);
      if (egaNavigationCardEntryValue2 == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_entry_value_3;
      MaterialTextView egaNavigationCardEntryValue3 = rootView.findViewById(id);
      if (egaNavigationCardEntryValue3 == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_icon;
      ImageView egaNavigationCardIcon = rootView.findViewById(id);
      if (egaNavigationCardIcon == null) {
        break missingId;
      }

      id = R.id.ega_navigation_card_title;
      MaterialTextView egaNavigationCardTitle = rootView.findViewById(id);
      if (egaNavigationCardTitle == null) {
        break missingId;
      }

      return new EgaHuiNavigationCardBinding(rootView, egaNavigationCardBottomSpace,
          egaNavigationCardBottomText, egaNavigationCardEntryContainer1, egaNavigationCardEntryContainer2,
          egaNavigationCardEntryContainer3, egaNavigationCardEntryDivider, egaNavigationCardEntryLabel1,
          egaNavigationCardEntryLabel2, egaNavigationCardEntryLabel3, egaNavigationCardEntryValue1,
          egaNavigationCardEntryValue2, egaNavigationCardEntryValue3, egaNavigationCardIcon,
          egaNavigationCardTitle);
    }
    // Converts the numeric ID into its full resource name, in the form package:type/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaHuiNavigationCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check fails early with a clear message before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent; the
    // view it returns is not needed here.
    inflater.inflate(R.layout.ega_hui_navigation_card, parent);
    // Because bind searches the whole parent, it takes the first view with each ID anywhere under
    // parent, which is not necessarily one added by this call.
    return bind(parent);
  }
}
