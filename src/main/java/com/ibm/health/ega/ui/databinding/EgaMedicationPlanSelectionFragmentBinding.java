/*
 * Binds the medication plan selection layout: a LinearLayout root holding a content container, a
 * NestedScrollView and a RecyclerView. inflate builds the layout and passes the root to bind. bind
 * looks up the three ids in order and returns a binding holding all of them, or throws naming the
 * first id it could not find.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaMedicationPlanSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout egaConsentContentContainer;

  @NonNull
  public final NestedScrollView egaConsentNestedScrollView;

  @NonNull
  public final RecyclerView egaMedicationPlanSelectionRv;

  /**
   * Private; bind is the only path here, and it passes views it has already checked for null.
   */
  private EgaMedicationPlanSelectionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout egaConsentContentContainer,
      @NonNull NestedScrollView egaConsentNestedScrollView,
      @NonNull RecyclerView egaMedicationPlanSelectionRv) {
    this.rootView = rootView;
    this.egaConsentContentContainer = egaConsentContentContainer;
    this.egaConsentNestedScrollView = egaConsentNestedScrollView;
    this.egaMedicationPlanSelectionRv = egaMedicationPlanSelectionRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationPlanSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, then adds the root to parent only if attachToParent is true; a true flag
   * with a null parent throws at addView.
   */
  @NonNull
  public static EgaMedicationPlanSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medication_plan_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationPlanSelectionFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run container, scroll view, list; e.g. if the first two are found but the
    // RecyclerView is not, id ends as R.id.ega_medication_plan_selection_rv and that name goes
    // into the message.
    missingId: {
      id = R.id.ega_consent_content_container;
      LinearLayout egaConsentContentContainer = rootView.findViewById(id);
      if (egaConsentContentContainer == null) {
        break missingId;
      }

      id = R.id.ega_consent_nested_scroll_view;
      NestedScrollView egaConsentNestedScrollView = rootView.findViewById(id);
      if (egaConsentNestedScrollView == null) {
        break missingId;
      }

      id = R.id.ega_medication_plan_selection_rv;
      RecyclerView egaMedicationPlanSelectionRv = rootView.findViewById(id);
      if (egaMedicationPlanSelectionRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EgaMedicationPlanSelectionFragmentBinding((LinearLayout) rootView,
          egaConsentContentContainer, egaConsentNestedScrollView, egaMedicationPlanSelectionRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
