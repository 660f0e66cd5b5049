/*
 * Binds the medication plan fragment layout, whose ConstraintLayout root holds a single required
 * WebView. inflate builds the layout and passes its root to bind, which finds the WebView by id
 * and returns a binding with both references, or throws naming the id when the WebView is missing.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaMedicationPlanFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView egaMedicationPlanDetailActivityWebview;

  private EgaMedicationPlanFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView egaMedicationPlanDetailActivityWebview) {
    this.rootView = rootView;
    this.egaMedicationPlanDetailActivityWebview = egaMedicationPlanDetailActivityWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationPlanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only lends layout parameters; the root is added to
   * parent only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static EgaMedicationPlanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medication_plan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationPlanFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ega_medication_plan_detail_activity_webview;
      WebView egaMedicationPlanDetailActivityWebview = rootView.findViewById(id);
      if (egaMedicationPlanDetailActivityWebview == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
      return new EgaMedicationPlanFragmentBinding((ConstraintLayout) rootView,
          egaMedicationPlanDetailActivityWebview);
    }
    // With a single lookup, id here is always the WebView's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
