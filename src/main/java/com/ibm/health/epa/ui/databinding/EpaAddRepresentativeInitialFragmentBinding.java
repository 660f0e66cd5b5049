/*
 * Exposes the first representative step's layout: a ScrollView root with two TextInputEditText
 * fields, epaRepresentativeKvnrEdit and epaRepresentativeNameEdit. Both inflate overloads build
 * the tree and call bind. bind looks the two fields up in that order and throws on the first one
 * absent. It then casts the root, which is kept as both rootView and epaRepresentativeScroll.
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

public final class EpaAddRepresentativeInitialFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText epaRepresentativeKvnrEdit;

  @NonNull
  public final TextInputEditText epaRepresentativeNameEdit;

  @NonNull
  public final ScrollView epaRepresentativeScroll;

  /**
   * rootView and epaRepresentativeScroll receive the same view from bind.
   */
  private EpaAddRepresentativeInitialFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText epaRepresentativeKvnrEdit,
      @NonNull TextInputEditText epaRepresentativeNameEdit,
      @NonNull ScrollView epaRepresentativeScroll) {
    this.rootView = rootView;
    this.epaRepresentativeKvnrEdit = epaRepresentativeKvnrEdit;
    this.epaRepresentativeNameEdit = epaRepresentativeNameEdit;
    this.epaRepresentativeScroll = epaRepresentativeScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaAddRepresentativeInitialFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaAddRepresentativeInitialFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only shapes the layout parameters; the addView call then
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.epa_add_representative_initial_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaAddRepresentativeInitialFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block and is reported below.
    int id;
    // Order matters for the message. If both edit fields are absent, the
    // epa_representative_kvnr_edit lookup fails first, so only that name is reported.
    missingId: {
      id = R.id.epa_representative_kvnr_edit;
      // A view of a different class under this ID throws ClassCastException at this assignment
      // rather than the missing-ID exception.
      TextInputEditText epaRepresentativeKvnrEdit = rootView.findViewById(id);
      if (epaRepresentativeKvnrEdit == null) {
        break missingId;
      }

      id = R.id.epa_representative_name_edit;
      TextInputEditText epaRepresentativeNameEdit = rootView.findViewById(id);
      if (epaRepresentativeNameEdit == null) {
        break missingId;
      }

      // Cast after both lookups succeed; a root that is not a ScrollView throws ClassCastException
      // here.
      ScrollView epaRepresentativeScroll = (ScrollView) rootView;

      return new EpaAddRepresentativeInitialFragmentBinding((ScrollView) rootView,
          epaRepresentativeKvnrEdit, epaRepresentativeNameEdit, epaRepresentativeScroll);
    }
    // id still holds the ID of the failed lookup, which getResourceName turns into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
