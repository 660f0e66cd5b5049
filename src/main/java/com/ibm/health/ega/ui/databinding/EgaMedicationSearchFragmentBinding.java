/*
 * Binds the medication search layout, a ConstraintLayout root with a search container, search
 * field, header, list container and a no-results text view, and exposes each as a typed field.
 * Both inflate overloads end in bind. bind looks up the five children one by one and builds the
 * binding only if every one is found; otherwise it throws naming the first missing ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiSearchField;

public final class EgaMedicationSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set only by the private constructor, so a binding's view
   * references never change after bind returns.
   */
  @NonNull
  public final LinearLayout egaMedicationSearchContainer;

  @NonNull
  public final HuiSearchField egaMedicationSearchField;

  @NonNull
  public final HuiFsHeader egaMedicationSearchHeader;

  @NonNull
  public final FrameLayout egaMedicationSearchListContainer;

  @NonNull
  public final TextView egaMedicationSearchNoResults;

  private EgaMedicationSearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout egaMedicationSearchContainer,
      @NonNull HuiSearchField egaMedicationSearchField,
      @NonNull HuiFsHeader egaMedicationSearchHeader,
      @NonNull FrameLayout egaMedicationSearchListContainer,
      @NonNull TextView egaMedicationSearchNoResults) {
    this.rootView = rootView;
    this.egaMedicationSearchContainer = egaMedicationSearchContainer;
    this.egaMedicationSearchField = egaMedicationSearchField;
    this.egaMedicationSearchHeader = egaMedicationSearchHeader;
    this.egaMedicationSearchListContainer = egaMedicationSearchListContainer;
    this.egaMedicationSearchNoResults = egaMedicationSearchNoResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root unattached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but never attached by the inflater; the addView call
    // below does that when asked and fails if parent is null.
    View root = inflater.inflate(R.layout.ega_medication_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationSearchFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The checks go container, field, header, list container, then no-results text. Because id is
    // overwritten before each lookup, a missing header with a missing list container reports only
    // ega_medication_search_header.
    missingId: {
      id = R.id.ega_medication_search_container;
      LinearLayout egaMedicationSearchContainer = rootView.findViewById(id);
      if (egaMedicationSearchContainer == null) {
        break missingId;
      }

      id = R.id.ega_medication_search_field;
      HuiSearchField egaMedicationSearchField = rootView.findViewById(id);
      if (egaMedicationSearchField == null) {
        break missingId;
      }

      id = R.id.ega_medication_search_header;
      HuiFsHeader egaMedicationSearchHeader = rootView.findViewById(id);
      if (egaMedicationSearchHeader == null) {
        break missingId;
      }

      id = R.id.ega_medication_search_list_container;
      FrameLayout egaMedicationSearchListContainer = rootView.findViewById(id);
      if (egaMedicationSearchListContainer == null) {
        break missingId;
      }

      id = R.id.ega_medication_search_no_results;
      TextView egaMedicationSearchNoResults = rootView.findViewById(id);
      if (egaMedicationSearchNoResults == null) {
        break missingId;
      }

      // The argument order follows the constructor's parameter order, and the cast requires the
      // root to be a ConstraintLayout, else ClassCastException.
      return new EgaMedicationSearchFragmentBinding((ConstraintLayout) rootView,
          egaMedicationSearchContainer, egaMedicationSearchField, egaMedicationSearchHeader,
          egaMedicationSearchListContainer, egaMedicationSearchNoResults);
    }
    // The thrown message has the form "Missing required view with ID: " followed by the full
    // resource name of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
