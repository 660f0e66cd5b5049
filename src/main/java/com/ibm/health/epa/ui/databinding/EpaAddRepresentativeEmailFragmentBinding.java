/*
 * Exposes the representative e-mail layout: a ScrollView root holding one TextInputEditText.
 * inflate builds the tree and passes it to bind. bind finds the edit field or throws a
 * NullPointerException naming its ID. The root is stored both as rootView and as
 * epaRepresentativeScroll.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.ibm.health.epa.ui.R;

public final class EpaAddRepresentativeEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText epaRepresentativeEmailEdit;

  @NonNull
  public final ScrollView epaRepresentativeScroll;

  /**
   * bind passes the root for both rootView and epaRepresentativeScroll, so the two always refer to
   * one view.
   */
  private EpaAddRepresentativeEmailFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText epaRepresentativeEmailEdit,
      @NonNull ScrollView epaRepresentativeScroll) {
    this.rootView = rootView;
    this.epaRepresentativeEmailEdit = epaRepresentativeEmailEdit;
    this.epaRepresentativeScroll = epaRepresentativeScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaAddRepresentativeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaAddRepresentativeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately through addView, so attachToParent true with a null parent
    // fails at that call.
    View root = inflater.inflate(R.layout.epa_add_representative_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaAddRepresentativeEmailFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block and is reported below.
    int id;
    // Only one ID is checked here, so the exception can only ever name
    // epa_representative_email_edit.
    missingId: {
      id = R.id.epa_representative_email_edit;
      TextInputEditText epaRepresentativeEmailEdit = rootView.findViewById(id);
      if (epaRepresentativeEmailEdit == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a missing edit field is reported before a wrong root
      // type would raise ClassCastException.
      ScrollView epaRepresentativeScroll = (ScrollView) rootView;

      return new EpaAddRepresentativeEmailFragmentBinding((ScrollView) rootView,
          epaRepresentativeEmailEdit, epaRepresentativeScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
