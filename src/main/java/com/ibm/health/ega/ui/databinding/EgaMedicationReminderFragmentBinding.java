/*
 * Binds the medication reminder layout: a ScrollView root holding an info block, a switch, a text,
 * a timing title and a LinearLayout for timing rows. inflate builds the layout and passes its root
 * to bind. bind resolves the five ids in order and returns a binding holding all of them, or
 * throws naming the first missing id. Every reference is final, so the binding points at the same
 * views for its whole life.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsSwitch;
import com.ibm.health.ui.HuiInfoBlock;

public final class EgaMedicationReminderFragmentBinding implements ViewBinding {
  /**
   * A ScrollView, matching getRoot's return type, so callers reach the scrolling root without a
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final HuiInfoBlock egaMedicationReminderInfo;

  @NonNull
  public final HuiFsSwitch egaMedicationReminderSwitch;

  @NonNull
  public final TextView egaMedicationReminderText;

  @NonNull
  public final TextView egaMedicationReminderTimingTitle;

  /**
   * Typed as LinearLayout, so the view with this id must be one, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout egaMedicationReminderTimingsList;

  /**
   * Private; only bind calls it, after each of the five lookups has returned a non-null view.
   */
  private EgaMedicationReminderFragmentBinding(@NonNull ScrollView rootView,
      @NonNull HuiInfoBlock egaMedicationReminderInfo,
      @NonNull HuiFsSwitch egaMedicationReminderSwitch, @NonNull TextView egaMedicationReminderText,
      @NonNull TextView egaMedicationReminderTimingTitle,
      @NonNull LinearLayout egaMedicationReminderTimingsList) {
    this.rootView = rootView;
    this.egaMedicationReminderInfo = egaMedicationReminderInfo;
    this.egaMedicationReminderSwitch = egaMedicationReminderSwitch;
    this.egaMedicationReminderText = egaMedicationReminderText;
    this.egaMedicationReminderTimingTitle = egaMedicationReminderTimingTitle;
    this.egaMedicationReminderTimingsList = egaMedicationReminderTimingsList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationReminderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only lends layout parameters, then adds the
   * root itself when asked; a true flag with a null parent throws at addView.
   */
  @NonNull
  public static EgaMedicationReminderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medication_reminder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationReminderFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is info, switch, text, timing title, timings list; e.g. with the first three present
    // and the timing title missing, id ends as R.id.ega_medication_reminder_timing_title and the
    // list is never searched.
    missingId: {
      id = R.id.ega_medication_reminder_info;
      HuiInfoBlock egaMedicationReminderInfo = rootView.findViewById(id);
      if (egaMedicationReminderInfo == null) {
        break missingId;
      }

      id = R.id.ega_medication_reminder_switch;
      HuiFsSwitch egaMedicationReminderSwitch = rootView.findViewById(id);
      if (egaMedicationReminderSwitch == null) {
        break missingId;
      }

      id = R.id.ega_medication_reminder_text;
      TextView egaMedicationReminderText = rootView.findViewById(id);
      if (egaMedicationReminderText == null) {
        break missingId;
      }

      id = R.id.ega_medication_reminder_timing_title;
      TextView egaMedicationReminderTimingTitle = rootView.findViewById(id);
      if (egaMedicationReminderTimingTitle == null) {
        break missingId;
      }

      id = R.id.ega_medication_reminder_timings_list;
      LinearLayout egaMedicationReminderTimingsList = rootView.findViewById(id);
      if (egaMedicationReminderTimingsList == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new EgaMedicationReminderFragmentBinding((ScrollView) rootView,
          egaMedicationReminderInfo, egaMedicationReminderSwitch, egaMedicationReminderText,
          egaMedicationReminderTimingTitle, egaMedicationReminderTimingsList);
    }
    // The resource name of the failing id is put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
