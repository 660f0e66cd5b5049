/*
 * Wraps the medication reminder time layout, a ScrollView holding a time picker and a text view,
 * so callers reach those views through typed fields. Both inflate overloads end in bind, which
 * finds each child by ID and builds the binding only when every lookup succeeds. If a lookup
 * fails, bind throws an exception that names the missing ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaMedicationReminderTimeFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TimePicker egaMedicationReminderTimePicker;

  @NonNull
  public final TextView egaMedicationReminderTimeText;

  private EgaMedicationReminderTimeFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TimePicker egaMedicationReminderTimePicker,
      @NonNull TextView egaMedicationReminderTimeText) {
    this.rootView = rootView;
    this.egaMedicationReminderTimePicker = egaMedicationReminderTimePicker;
    this.egaMedicationReminderTimeText = egaMedicationReminderTimeText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationReminderTimeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root that receives no layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationReminderTimeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching is done by addView
    // below, so attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.ega_medication_reminder_time_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationReminderTimeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the ID of the latest lookup, so a break leaves it on the first view not
    // found; with the picker present and the text view absent, the message names
    // ega_medication_reminder_time_text.
    missingId: {
      id = R.id.ega_medication_reminder_time_picker;
      TimePicker egaMedicationReminderTimePicker = rootView.findViewById(id);
      if (egaMedicationReminderTimePicker == null) {
        break missingId;
      }

      id = R.id.ega_medication_reminder_time_text;
      TextView egaMedicationReminderTimeText = rootView.findViewById(id);
      if (egaMedicationReminderTimeText == null) {
        break missingId;
      }

      // The root must really be a ScrollView; any other root type makes this cast throw
      // ClassCastException.
      return new EgaMedicationReminderTimeFragmentBinding((ScrollView) rootView,
          egaMedicationReminderTimePicker, egaMedicationReminderTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
