/*
 * Binds the insurant edit screen: three text input fields under a scroll view root, found once and
 * kept in final fields. inflate builds the tree and hands it to bind, which finds the fields by id
 * in order and uses the root as the scroll view. bind throws a NullPointerException naming the
 * first id it cannot find.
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

public final class EpaManageInsurantFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText epaInsurantFqdnEdit;

  @NonNull
  public final TextInputEditText epaInsurantKvnrEdit;

  @NonNull
  public final TextInputEditText epaInsurantNameEdit;

  /**
   * Not found by id: bind sets it to the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final ScrollView epaRepresentativeScroll;

  private EpaManageInsurantFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText epaInsurantFqdnEdit,
      @NonNull TextInputEditText epaInsurantKvnrEdit,
      @NonNull TextInputEditText epaInsurantNameEdit,
      @NonNull ScrollView epaRepresentativeScroll) {
    this.rootView = rootView;
    this.epaInsurantFqdnEdit = epaInsurantFqdnEdit;
    this.epaInsurantKvnrEdit = epaInsurantKvnrEdit;
    this.epaInsurantNameEdit = epaInsurantNameEdit;
    this.epaRepresentativeScroll = epaRepresentativeScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaManageInsurantFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaManageInsurantFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added after inflating, so inflate returns the scroll view itself; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.epa_manage_insurant_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaManageInsurantFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each null result breaks out with id set to the failed lookup; reaching the return means all
    // three fields were found.
    missingId: {
      id = R.id.epa_insurant_fqdn_edit;
      TextInputEditText epaInsurantFqdnEdit = rootView.findViewById(id);
      if (epaInsurantFqdnEdit == null) {
        break missingId;
      }

      id = R.id.epa_insurant_kvnr_edit;
      TextInputEditText epaInsurantKvnrEdit = rootView.findViewById(id);
      if (epaInsurantKvnrEdit == null) {
        break missingId;
      }

      id = R.id.epa_insurant_name_edit;
      TextInputEditText epaInsurantNameEdit = rootView.findViewById(id);
      if (epaInsurantNameEdit == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, not the
      // NullPointerException below.
      ScrollView epaRepresentativeScroll = (ScrollView) rootView;

      return new EpaManageInsurantFragmentBinding((ScrollView) rootView, epaInsurantFqdnEdit,
          epaInsurantKvnrEdit, epaInsurantNameEdit, epaRepresentativeScroll);
    }
    // Reached only through a break; the message carries the resource name, not the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
