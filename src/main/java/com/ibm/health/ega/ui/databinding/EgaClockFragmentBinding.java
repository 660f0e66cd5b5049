/*
 * Binds the clock screen layout. A LinearLayout root holds a TimePicker and a header. bind finds
 * the TimePicker first and then the header, so if both are absent the error names ega_clock_view.
 * inflate always routes through bind, which throws NullPointerException on a missing view.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaClockFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a platform TimePicker; any hour or minute handling is done by callers through this
   * reference.
   */
  @NonNull
  public final TimePicker egaClockView;

  @NonNull
  public final HuiFsHeader egaFsHeader;

  private EgaClockFragmentBinding(@NonNull LinearLayout rootView, @NonNull TimePicker egaClockView,
      @NonNull HuiFsHeader egaFsHeader) {
    this.rootView = rootView;
    this.egaClockView = egaClockView;
    this.egaFsHeader = egaFsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaClockFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaClockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the optional addView below does the attach, and it requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.ega_clock_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaClockFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is assigned before each lookup so that the code after the block reports the first
      // view that was not found.
      id = R.id.ega_clock_view;
      TimePicker egaClockView = (TimePicker) rootView.findViewById(id);
      if (egaClockView == null) {
        break missingId;
      }

      id = R.id.ega_fs_header;
      HuiFsHeader egaFsHeader = (HuiFsHeader) rootView.findViewById(id);
      if (egaFsHeader == null) {
        break missingId;
      }

      // Cast to LinearLayout; a root of another type throws ClassCastException.
      return new EgaClockFragmentBinding((LinearLayout) rootView, egaClockView, egaFsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
