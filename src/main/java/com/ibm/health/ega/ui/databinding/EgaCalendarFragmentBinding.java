/*
 * Binds the calendar fragment layout to typed references for its HuiCalendar and HuiFsHeader under
 * a LinearLayout root. A caller either inflates through one of the overloads or hands an existing
 * root to bind. bind checks the calendar first and the header second and constructs the binding
 * only after both are found, so a partly filled instance never exists.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiCalendar;
import com.ibm.health.ui.HuiFsHeader;

/**
 * The binding of the ega_calendar_fragment layout file
 */
public final class EgaCalendarFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiCalendar egaCalendarView;

  @NonNull
  public final HuiFsHeader egaFsHeader;

  private EgaCalendarFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiCalendar egaCalendarView, @NonNull HuiFsHeader egaFsHeader) {
    this.rootView = rootView;
    this.egaCalendarView = egaCalendarView;
    this.egaFsHeader = egaFsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled apart from the inflater call: the root is always inflated detached and
    // is added to parent below only on request, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ega_calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCalendarFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID when leaving the block.
    int id;
    missingId: {
      id = R.id.ega_calendar_view;
      HuiCalendar egaCalendarView = rootView.findViewById(id);
      if (egaCalendarView == null) {
        break missingId;
      }

      // This is reached only after the calendar was found. If the header is missing, id now holds
      // the header's ID, and the exception names the header rather than the calendar.
      id = R.id.ega_fs_header;
      HuiFsHeader egaFsHeader = rootView.findViewById(id);
      if (egaFsHeader == null) {
        break missingId;
      }

      return new EgaCalendarFragmentBinding((LinearLayout) rootView, egaCalendarView, egaFsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
