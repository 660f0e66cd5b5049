/*
 * View binding for engine_register_epa_layout, whose root is a HuiActionHeaderViewFrame that also
 * serves as agbConsentHeaderFrame. inflate creates the view tree and passes it to bind. bind looks
 * up the four child views by id and fails with the name of the first one missing.
 */
package com.ibm.health.container.combined.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.container.combined.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiTextViewWebLink;

public final class EngineRegisterEpaLayoutBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final TextView agbConsentContent;

  @NonNull
  public final HuiActionHeaderViewFrame agbConsentHeaderFrame;

  @NonNull
  public final Button egaRegisterEpaContinueButton;

  @NonNull
  public final HuiTextViewWebLink egaRegistrationMigrationCancel;

  @NonNull
  public final TextView engineEpaRegisterContent;

  private EngineRegisterEpaLayoutBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull TextView agbConsentContent,
      @NonNull HuiActionHeaderViewFrame agbConsentHeaderFrame,
      @NonNull Button egaRegisterEpaContinueButton,
      @NonNull HuiTextViewWebLink egaRegistrationMigrationCancel,
      @NonNull TextView engineEpaRegisterContent) {
    this.rootView = rootView;
    this.agbConsentContent = agbConsentContent;
    this.agbConsentHeaderFrame = agbConsentHeaderFrame;
    this.egaRegisterEpaContinueButton = egaRegisterEpaContinueButton;
    this.egaRegistrationMigrationCancel = egaRegistrationMigrationCancel;
    this.engineEpaRegisterContent = engineEpaRegisterContent;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineRegisterEpaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineRegisterEpaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root the layout's own root rather than the parent, which bind
    // needs; passing parent still gives the root layout params sized for it. attachToParent true
    // with a null parent fails on addView.
    View root = inflater.inflate(R.layout.engine_register_epa_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineRegisterEpaLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.agb_consent_content;
      // The lookups run in declaration order, so when several views are missing the error names
      // agb_consent_content before the later ones.
      TextView agbConsentContent = rootView.findViewById(id);
      if (agbConsentContent == null) {
        break missingId;
      }

      // No lookup here: the header frame is the root itself, and the cast throws
      // ClassCastException if bind gets a root of another type.
      HuiActionHeaderViewFrame agbConsentHeaderFrame = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_register_epa_continue_button;
      Button egaRegisterEpaContinueButton = rootView.findViewById(id);
      if (egaRegisterEpaContinueButton == null) {
        break missingId;
      }

      id = R.id.ega_registration_migration_cancel;
      HuiTextViewWebLink egaRegistrationMigrationCancel = rootView.findViewById(id);
      if (egaRegistrationMigrationCancel == null) {
        break missingId;
      }

      id = R.id.engine_epa_register_content;
      TextView engineEpaRegisterContent = rootView.findViewById(id);
      if (engineEpaRegisterContent == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed; rootView is passed twice, once as the binding
      // root and once as agbConsentHeaderFrame.
      return new EngineRegisterEpaLayoutBinding((HuiActionHeaderViewFrame) rootView,
          agbConsentContent, agbConsentHeaderFrame, egaRegisterEpaContinueButton,
          egaRegistrationMigrationCancel, engineEpaRegisterContent);
    }
    // id still holds the last id tried, so for a root without ega_register_epa_continue_button the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
