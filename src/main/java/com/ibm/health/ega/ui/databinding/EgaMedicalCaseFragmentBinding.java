/*
 * Binds the ega_medical_case_fragment layout to typed fields: an action card, a recycler and the
 * HuiActionHeaderViewFrame root. The inflate overloads create the tree and pass it to bind. bind
 * finds the card and the recycler by ID and reuses the root as the header, so rootView and
 * egaMedicalCaseHeader are one object. A missing child ends binding with a NullPointerException
 * naming its resource ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EgaMedicalCaseFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiActionCard egaMedicalCaseActionCard;

  /**
   * Not looked up by ID; bind assigns the root view here.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaMedicalCaseHeader;

  @NonNull
  public final RecyclerView egaMedicalCaseRecycler;

  private EgaMedicalCaseFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionCard egaMedicalCaseActionCard,
      @NonNull HuiActionHeaderViewFrame egaMedicalCaseHeader,
      @NonNull RecyclerView egaMedicalCaseRecycler) {
    this.rootView = rootView;
    this.egaMedicalCaseActionCard = egaMedicalCaseActionCard;
    this.egaMedicalCaseHeader = egaMedicalCaseHeader;
    this.egaMedicalCaseRecycler = egaMedicalCaseRecycler;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicalCaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicalCaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.ega_medical_case_fragment, parent, false);
    // A null parent together with attachToParent set to true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicalCaseFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_medical_case_action_card;
      HuiActionCard egaMedicalCaseActionCard = rootView.findViewById(id);
      if (egaMedicalCaseActionCard == null) {
        break missingId;
      }

      // Cast without an ID assignment, so if the root has the wrong type a ClassCastException is
      // thrown. id still holds the action card's ID.
      HuiActionHeaderViewFrame egaMedicalCaseHeader = (HuiActionHeaderViewFrame) rootView;

      // Checked after the card, so when both views are absent the error names the card's ID.
      id = R.id.ega_medical_case_recycler;
      RecyclerView egaMedicalCaseRecycler = rootView.findViewById(id);
      if (egaMedicalCaseRecycler == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root is passed twice, as rootView and as the
      // header.
      return new EgaMedicalCaseFragmentBinding((HuiActionHeaderViewFrame) rootView,
          egaMedicalCaseActionCard, egaMedicalCaseHeader, egaMedicalCaseRecycler);
    }
    // Converts the failed lookup's ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
