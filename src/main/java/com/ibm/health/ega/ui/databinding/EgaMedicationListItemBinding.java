/*
 * Binds the ega_medication_list_item row to typed fields. Its root is a SwipeLayout, and it holds
 * two image views for adding and removing a reminder plus nine text views for the titles,
 * substance, form, dosage, intake and hints. inflate builds the row and passes it to bind. bind
 * resolves each child by id and either returns an instance with every field set or throws, naming
 * the first id it could not find. Use the one-argument inflate when the caller attaches the row
 * itself. The three-argument form lets a container supply layout params.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.ibm.health.ega.ui.R;

public final class EgaMedicationListItemBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. getRoot returns it as a SwipeLayout, so callers can
   * use swipe behavior without a cast.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewAddReminder;

  @NonNull
  public final AppCompatImageView imageViewRemoveReminder;

  @NonNull
  public final TextView tvMedicationItemDosage;

  @NonNull
  public final TextView tvMedicationItemForm;

  @NonNull
  public final TextView tvMedicationItemHint;

  @NonNull
  public final TextView tvMedicationItemIntake;

  @NonNull
  public final TextView tvMedicationItemPznHint;

  @NonNull
  public final TextView tvMedicationItemSubstance;

  @NonNull
  public final TextView tvMedicationItemTinyTitle;

  @NonNull
  public final TextView tvMedicationItemTitle;

  @NonNull
  public final TextView tvMedicationItemTitleAlt;

  /**
   * Called only from bind after every lookup has succeeded, so no field can be null.
   */
  private EgaMedicationListItemBinding(@NonNull SwipeLayout rootView,
      @NonNull AppCompatImageView imageViewAddReminder,
      @NonNull AppCompatImageView imageViewRemoveReminder,
      @NonNull TextView tvMedicationItemDosage, @NonNull TextView tvMedicationItemForm,
      @NonNull TextView tvMedicationItemHint, @NonNull TextView tvMedicationItemIntake,
      @NonNull TextView tvMedicationItemPznHint, @NonNull TextView tvMedicationItemSubstance,
      @NonNull TextView tvMedicationItemTinyTitle, @NonNull TextView tvMedicationItemTitle,
      @NonNull TextView tvMedicationItemTitleAlt) {
    this.rootView = rootView;
    this.imageViewAddReminder = imageViewAddReminder;
    this.imageViewRemoveReminder = imageViewRemoveReminder;
    this.tvMedicationItemDosage = tvMedicationItemDosage;
    this.tvMedicationItemForm = tvMedicationItemForm;
    this.tvMedicationItemHint = tvMedicationItemHint;
    this.tvMedicationItemIntake = tvMedicationItemIntake;
    this.tvMedicationItemPznHint = tvMedicationItemPznHint;
    this.tvMedicationItemSubstance = tvMedicationItemSubstance;
    this.tvMedicationItemTinyTitle = tvMedicationItemTinyTitle;
    this.tvMedicationItemTitle = tvMedicationItemTitle;
    this.tvMedicationItemTitleAlt = tvMedicationItemTitleAlt;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout params suited to parent without
    // adding it. Adding is left to the check below.
    View root = inflater.inflate(R.layout.ega_medication_list_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; addView with a single argument appends the row after parent's
      // existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationListItemBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    missingId: {
      // The reminder images are checked first, then the text views in the order below, and the
      // first null stops the sequence. For example, a layout lacking both tv_medication_item_hint
      // and tv_medication_item_title reports only the hint.
      id = R.id.image_view_add_reminder;
      // The result is cast to AppCompatImageView, so a view with this id but another class throws
      // ClassCastException rather than hitting the null check.
      AppCompatImageView imageViewAddReminder = rootView.findViewById(id);
      if (imageViewAddReminder == null) {
        break missingId;
      }

      id = R.id.image_view_remove_reminder;
      AppCompatImageView imageViewRemoveReminder = rootView.findViewById(id);
      if (imageViewRemoveReminder == null) {
        break missingId;
      }

      id = R.id.tv_medication_item_dosage;
      TextView tvMedicationItemDosage = rootView.findViewById(id);
      if (tvMedicationItemDosage == null) {
        break missingId;
      }

      id = R.id.tv_medication_item_form;
      TextView tvMedicationItemForm = rootView.findViewById(id);
      if (tvMedicationItemForm == null) {
        break missingId;
      }

      id = R.id.tv_medication_item_hint;
      TextView tvMedicationItemHint = rootView.findViewById(id);
      if (tvMedicationItemHint == null) {
        break missingId;
      }

      id = R.id.tv_medication_item_intake;
      TextView tvMedicationItemIntake = rootView.findViewById(id);
      if (tvMedicationItemIntake == null) {
        break missingId;
      }

      id = R.id.tv_medication_item_pzn_hint;
      TextView tvMedicationItemPznHint = rootView.findViewById(id);
      if (tvMedicationItemPznHint == null) {
        break missingId;
      }

      id = R.id.tv_medication_item_substance;
      TextView tvMedicationItemSubstance = rootView.findViewById(id);
      if (tvMedicationItemSubstance == null) {
        break missingId;
      }

      id = R.id.tv_medication_item_tiny_title;
      TextView tvMedicationItemTinyTitle = rootView.findViewById(id);
      if (tvMedicationItemTinyTitle == null) {
        break missingId;
      }

      id = R.id.tv_medication_item_title;
      TextView tvMedicationItemTitle = rootView.findViewById(id);
      if (tvMedicationItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_medication_item_title_alt;
      TextView tvMedicationItemTitleAlt = rootView.findViewById(id);
      if (tvMedicationItemTitleAlt == null) {
        break missingId;
      }

      // The cast to SwipeLayout comes only after all child lookups. A root of another class
      // therefore has its children checked first and then fails here with ClassCastException.
      return new EgaMedicationListItemBinding((SwipeLayout) rootView, imageViewAddReminder,
          imageViewRemoveReminder, tvMedicationItemDosage, tvMedicationItemForm,
          tvMedicationItemHint, tvMedicationItemIntake, tvMedicationItemPznHint,
          tvMedicationItemSubstance, tvMedicationItemTinyTitle, tvMedicationItemTitle,
          tvMedicationItemTitleAlt);
    }
    // Builds the message from the full package:type/entry name of the id that was looked up last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
