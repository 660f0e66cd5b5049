/*
 * Binds the year timeline item layout, a LinearLayout root with a single TextView, and exposes
 * that text view as a field. inflate creates the view hierarchy and delegates to bind. bind finds
 * the text view by ID or throws a NullPointerException that names the absent ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaTimelineItemYearBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView egaTvItemYear;

  private EgaTimelineItemYearBinding(@NonNull LinearLayout rootView,
      @NonNull TextView egaTvItemYear) {
    this.rootView = rootView;
    this.egaTvItemYear = egaTvItemYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaTimelineItemYearBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaTimelineItemYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView attaches instead, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_timeline_item_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaTimelineItemYearBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_tvItemYear;
      TextView egaTvItemYear = rootView.findViewById(id);
      if (egaTvItemYear == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the layout's top element is a
      // LinearLayout.
      return new EgaTimelineItemYearBinding((LinearLayout) rootView, egaTvItemYear);
    }
    // id is the ID of the lookup that returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
