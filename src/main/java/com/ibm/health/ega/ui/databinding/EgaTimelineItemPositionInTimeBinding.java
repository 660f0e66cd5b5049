/*
 * Wraps the position-in-time timeline item layout, a LinearLayout root holding one TextView, and
 * gives callers a typed handle to that text view. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up the text view by ID and throws if it is absent, so a
 * returned binding always has a non-null text view.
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

public final class EgaTimelineItemPositionInTimeBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView egaTvItemPositionInTime;

  private EgaTimelineItemPositionInTimeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView egaTvItemPositionInTime) {
    this.rootView = rootView;
    this.egaTvItemPositionInTime = egaTvItemPositionInTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaTimelineItemPositionInTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaTimelineItemPositionInTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ega_timeline_item_position_in_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaTimelineItemPositionInTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This single lookup is the only way into the failure path below.
      id = R.id.ega_tvItemPositionInTime;
      TextView egaTvItemPositionInTime = rootView.findViewById(id);
      if (egaTvItemPositionInTime == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new EgaTimelineItemPositionInTimeBinding((LinearLayout) rootView,
          egaTvItemPositionInTime);
    }
    // Reached only through the break above. id still holds the text view's ID, so getResourceName
    // gives that view's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
