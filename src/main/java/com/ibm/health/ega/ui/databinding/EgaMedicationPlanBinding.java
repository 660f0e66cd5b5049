/*
 * Binds the ega_medication_plan layout's two cards, an info card with two actions and a scan card,
 * by inflating the layout straight into a ViewGroup the caller supplies. Unlike the other bindings
 * here, the parent itself becomes the root, so getRoot returns the caller's container rather than
 * a view from the layout.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiTwoActionCard;

import java.util.Objects;

public final class EgaMedicationPlanBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container the caller passed in, or any view
   * handed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HuiTwoActionCard egaMedicationInfoCard;

  @NonNull
  public final HuiActionCard egaMedicationScanCard;

  private EgaMedicationPlanBinding(@NonNull View rootView,
      @NonNull HuiTwoActionCard egaMedicationInfoCard,
      @NonNull HuiActionCard egaMedicationScanCard) {
    this.rootView = rootView;
    this.egaMedicationInfoCard = egaMedicationInfoCard;
    this.egaMedicationScanCard = egaMedicationScanCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationPlanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent"; a parent is required
    // because the layout's views are added into it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so bind then searches parent
    // rather than the return value.
    inflater.inflate(R.layout.ega_medication_plan, parent);
    return bind(parent);
  }

  @NonNull
  public static EgaMedicationPlanBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.ega_medication_info_card;
      HuiTwoActionCard egaMedicationInfoCard = rootView.findViewById(id);
      if (egaMedicationInfoCard == null) {
        break missingId;
      }

      id = R.id.ega_medication_scan_card;
      HuiActionCard egaMedicationScanCard = rootView.findViewById(id);
      if (egaMedicationScanCard == null) {
        break missingId;
      }

      // No cast is applied, so bind accepts any View that contains both card ids, and that view
      // becomes the root.
      return new EgaMedicationPlanBinding(rootView, egaMedicationInfoCard, egaMedicationScanCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
