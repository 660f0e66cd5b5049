/*
 * Binds a medication reminder row made of an icon, a time text and a title text, whose layout is
 * inflated straight into a caller-supplied parent. The binding's root is that parent itself, not a
 * view from the layout. inflate attaches the layout's views to the parent and then calls bind on
 * the parent, which finds the three ids and returns the binding or throws naming the first missing
 * one.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

import java.util.Objects;

public final class EgaMedicationReminderListItemBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the parent, so it may contain views
   * beyond this row.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivMedicationReminderIcon;

  @NonNull
  public final TextView tvMedicationReminderTime;

  @NonNull
  public final TextView tvMedicationReminderTitle;

  private EgaMedicationReminderListItemBinding(@NonNull View rootView,
      @NonNull ImageView ivMedicationReminderIcon, @NonNull TextView tvMedicationReminderTime,
      @NonNull TextView tvMedicationReminderTitle) {
    this.rootView = rootView;
    this.ivMedicationReminderIcon = ivMedicationReminderIcon;
    this.tvMedicationReminderTime = tvMedicationReminderTime;
    this.tvMedicationReminderTitle = tvMedicationReminderTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this overload exists, because the layout's views need a parent to attach to.
   */
  @NonNull
  public static EgaMedicationReminderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws NullPointerException with the message "parent" before any inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent.
    inflater.inflate(R.layout.ega_medication_reminder_list_item, parent);
    // bind searches the whole parent, and findViewById returns the first match, so views with
    // these ids already in parent can be bound instead of the ones just added.
    return bind(parent);
  }

  @NonNull
  public static EgaMedicationReminderListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_medication_reminder_icon;
      ImageView ivMedicationReminderIcon = rootView.findViewById(id);
      if (ivMedicationReminderIcon == null) {
        break missingId;
      }

      id = R.id.tv_medication_reminder_time;
      TextView tvMedicationReminderTime = rootView.findViewById(id);
      if (tvMedicationReminderTime == null) {
        break missingId;
      }

      id = R.id.tv_medication_reminder_title;
      TextView tvMedicationReminderTitle = rootView.findViewById(id);
      if (tvMedicationReminderTitle == null) {
        break missingId;
      }

      // No cast is needed, so any View root is accepted here.
      return new EgaMedicationReminderListItemBinding(rootView, ivMedicationReminderIcon,
          tvMedicationReminderTime, tvMedicationReminderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
