/*
 * Wraps the ega_registration_recovery_new_key_activity layout, whose root must be a
 * HuiActionHeaderViewFrame. It exposes a MaterialButton, a TextView and, under its own name, the
 * root itself. bind looks up the button, takes the root for the header field, then looks up the
 * warning text, throwing on the first id not found. The inflate overloads build the tree and
 * finish in bind.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EgaRegistrationRecoveryNewKeyActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final MaterialButton egaRegistrationRecoveryEnterKeyNew;

  /**
   * Same object as rootView; bind obtains it by casting the root, not by an id lookup.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaRegistrationRecoveryNewKeyHeaderNew;

  @NonNull
  public final TextView egaRegistrationRecoveryWarningTextNew;

  private EgaRegistrationRecoveryNewKeyActivityBinding(
      @NonNull HuiActionHeaderViewFrame rootView,
      @NonNull MaterialButton egaRegistrationRecoveryEnterKeyNew,
      @NonNull HuiActionHeaderViewFrame egaRegistrationRecoveryNewKeyHeaderNew,
      @NonNull TextView egaRegistrationRecoveryWarningTextNew) {
    this.rootView = rootView;
    this.egaRegistrationRecoveryEnterKeyNew = egaRegistrationRecoveryEnterKeyNew;
    this.egaRegistrationRecoveryNewKeyHeaderNew = egaRegistrationRecoveryNewKeyHeaderNew;
    this.egaRegistrationRecoveryWarningTextNew = egaRegistrationRecoveryWarningTextNew;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaRegistrationRecoveryNewKeyActivityBinding bind(@NonNull View rootView) {
    // Changes only before a lookup, so after a break it holds the missing view's id. If the button
    // is present but the warning text is missing, id is
    // R.id.ega_registration_recovery_warning_text_new.
    int id;
    missingId: {
      id = R.id.ega_registration_recovery_enter_key_new;
      MaterialButton egaRegistrationRecoveryEnterKeyNew = rootView.findViewById(id);
      if (egaRegistrationRecoveryEnterKeyNew == null) {
        break missingId;
      }

      // The cast sits between the two lookups: a missing button is reported before a wrong root
      // class, and a wrong root class throws ClassCastException before the warning text is
      // searched.
      HuiActionHeaderViewFrame egaRegistrationRecoveryNewKeyHeaderNew = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_registration_recovery_warning_text_new;
      TextView egaRegistrationRecoveryWarningTextNew = rootView.findViewById(id);
      if (egaRegistrationRecoveryWarningTextNew == null) {
        break missingId;
      }

      // Casts the root again; the result is the same object as the header field.
      return new EgaRegistrationRecoveryNewKeyActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaRegistrationRecoveryEnterKeyNew, egaRegistrationRecoveryNewKeyHeaderNew,
          egaRegistrationRecoveryWarningTextNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaRegistrationRecoveryNewKeyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the layout file produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaRegistrationRecoveryNewKeyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the frame root that bind expects; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_registration_recovery_new_key_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException if either required child id is absent from the inflated tree.
    return bind(root);
  }
}
