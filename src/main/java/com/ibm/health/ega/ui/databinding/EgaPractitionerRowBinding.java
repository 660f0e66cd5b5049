/*
 * Wraps the ega_practitioner_row layout, whose root must be a ConstraintLayout, and holds four
 * required child views: a HuiListElementDetail, a nested ConstraintLayout and two TextViews. bind
 * looks each one up by id in a fixed order and builds the binding only once all four are present.
 * The inflate overloads create the view tree and then delegate to bind. The fields are final, so a
 * binding keeps pointing at the same views for its whole life.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiListElementDetail;

public final class EgaPractitionerRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiListElementDetail egaComponentDetailedList;

  @NonNull
  public final ConstraintLayout egaConnectionContainer;

  @NonNull
  public final TextView egaConnectionText;

  @NonNull
  public final TextView egaKvMessageCountText;

  private EgaPractitionerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull HuiListElementDetail egaComponentDetailedList,
      @NonNull ConstraintLayout egaConnectionContainer, @NonNull TextView egaConnectionText,
      @NonNull TextView egaKvMessageCountText) {
    this.rootView = rootView;
    this.egaComponentDetailedList = egaComponentDetailedList;
    this.egaConnectionContainer = egaConnectionContainer;
    this.egaConnectionText = egaConnectionText;
    this.egaKvMessageCountText = egaKvMessageCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaPractitionerRowBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the first lookup that returns null leaves the
    // block with id unchanged. For example, if ega_component_detailed_list is found but
    // ega_connection_container is not, id still equals R.id.ega_connection_container, the
    // exception names that view, and the last two lookups never run.
    int id;
    missingId: {
      id = R.id.ega_component_detailed_list;
      HuiListElementDetail egaComponentDetailedList = rootView.findViewById(id);
      if (egaComponentDetailedList == null) {
        break missingId;
      }

      id = R.id.ega_connection_container;
      ConstraintLayout egaConnectionContainer = rootView.findViewById(id);
      if (egaConnectionContainer == null) {
        break missingId;
      }

      id = R.id.ega_connection_text;
      TextView egaConnectionText = rootView.findViewById(id);
      if (egaConnectionText == null) {
        break missingId;
      }

      id = R.id.ega_kv_message_count_text;
      TextView egaKvMessageCountText = rootView.findViewById(id);
      if (egaKvMessageCountText == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the root cast throws ClassCastException for
      // a root that is not a ConstraintLayout.
      return new EgaPractitionerRowBinding((ConstraintLayout) rootView, egaComponentDetailedList,
          egaConnectionContainer, egaConnectionText, egaKvMessageCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaPractitionerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the layout_ attributes on the row's root, so the
    // returned view carries no LayoutParams from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaPractitionerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the row itself rather than the parent.
    // The row is then added by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_practitioner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
