/*
 * Keeps direct references to the four views of the service types home screen: a data-request
 * button, a RecyclerView, a spacer and a header. inflate builds the tree from the layout resource
 * and passes the root to bind. bind looks up each child by id and creates an instance only when
 * all are present, so the fields are never null. A missing child ends binding with a
 * NullPointerException that names its id.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaHomeFragmentServiceTypesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button for EGA action: Apply for data access
   */
  @NonNull
  public final MaterialButton egaFragmentServiceTypesButtonDatarequest;

  /**
   * Recyclerview to display service types
   */
  @NonNull
  public final RecyclerView egaFragmentServiceTypesRecyclerview;

  /**
   * Bound like the other views, so the layout must contain this Space even though it carries no
   * content; without it bind throws.
   */
  @NonNull
  public final Space egaFragmentServiceTypesSpacing;

  /**
   * Title of the fragment
   */
  @NonNull
  public final HuiFsHeader egaFragmentServiceTypesTitle;

  /**
   * Private, so the only instances are those bind builds after checking each view.
   */
  private EgaHomeFragmentServiceTypesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton egaFragmentServiceTypesButtonDatarequest,
      @NonNull RecyclerView egaFragmentServiceTypesRecyclerview,
      @NonNull Space egaFragmentServiceTypesSpacing,
      @NonNull HuiFsHeader egaFragmentServiceTypesTitle) {
    this.rootView = rootView;
    this.egaFragmentServiceTypesButtonDatarequest = egaFragmentServiceTypesButtonDatarequest;
    this.egaFragmentServiceTypesRecyclerview = egaFragmentServiceTypesRecyclerview;
    this.egaFragmentServiceTypesSpacing = egaFragmentServiceTypesSpacing;
    this.egaFragmentServiceTypesTitle = egaFragmentServiceTypesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHomeFragmentServiceTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the layout's root gets no LayoutParams from a container at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHomeFragmentServiceTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root rather than parent.
    View root = inflater.inflate(R.layout.ega_home_fragment_service_types, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers pass a parent whenever
    // they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached when bind runs, so a binding failure leaves it inside parent.
    return bind(root);
  }

  @NonNull
  public static EgaHomeFragmentServiceTypesBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    // id is set before each lookup, so on a break it names the first view not found, checked in
    // the order button, list, spacing, title.
    missingId: {
      id = R.id.ega_fragment_service_types_button_datarequest;
      MaterialButton egaFragmentServiceTypesButtonDatarequest = rootView.findViewById(id);
      if (egaFragmentServiceTypesButtonDatarequest == null) {
        break missingId;
      }

      id = R.id.ega_fragment_service_types_recyclerview;
      RecyclerView egaFragmentServiceTypesRecyclerview = rootView.findViewById(id);
      if (egaFragmentServiceTypesRecyclerview == null) {
        break missingId;
      }

      id = R.id.ega_fragment_service_types_spacing;
      Space egaFragmentServiceTypesSpacing = rootView.findViewById(id);
      if (egaFragmentServiceTypesSpacing == null) {
        break missingId;
      }

      id = R.id.ega_fragment_service_types_title;
      HuiFsHeader egaFragmentServiceTypesTitle = rootView.findViewById(id);
      if (egaFragmentServiceTypesTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a root of another type fails with
      // ClassCastException only when every child exists.
      return new EgaHomeFragmentServiceTypesBinding((ConstraintLayout) rootView,
          egaFragmentServiceTypesButtonDatarequest, egaFragmentServiceTypesRecyclerview,
          egaFragmentServiceTypesSpacing, egaFragmentServiceTypesTitle);
    }
    // Only reached through break; getResourceName turns id into a readable package:type/entry
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
