/*
 * Binds the engine_common_consent_layout views, which are a checkbox, a text view, a button and
 * the header frame, into typed non-null fields. Both inflate overloads lead into bind, which finds
 * the three children by id in order. Bind stops at the first child that is absent and reports its
 * resource name in a NullPointerException. The header frame is not looked up; it is the root
 * itself, so the layout root must be that frame type.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiFsCheckbox;

public final class EngineCommonConsentLayoutBinding implements ViewBinding {
  /**
   * Same object as commonConsentHeaderFrame.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiFsCheckbox commonConsentCheckBox;

  @NonNull
  public final TextView commonConsentContent;

  @NonNull
  public final HuiActionHeaderViewFrame commonConsentHeaderFrame;

  @NonNull
  public final MaterialButton commonConsentSaveConfirm;

  private EngineCommonConsentLayoutBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiFsCheckbox commonConsentCheckBox, @NonNull TextView commonConsentContent,
      @NonNull HuiActionHeaderViewFrame commonConsentHeaderFrame,
      @NonNull MaterialButton commonConsentSaveConfirm) {
    this.rootView = rootView;
    this.commonConsentCheckBox = commonConsentCheckBox;
    this.commonConsentContent = commonConsentContent;
    this.commonConsentHeaderFrame = commonConsentHeaderFrame;
    this.commonConsentSaveConfirm = commonConsentSaveConfirm;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineCommonConsentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineCommonConsentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root pointing at the inflated layout rather
    // than at the parent, which is the view bind must search.
    View root = inflater.inflate(R.layout.engine_common_consent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineCommonConsentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.common_consent_check_box;
      // If the checkbox is absent, id still names common_consent_check_box when the block is left,
      // so that is the name reported.
      HuiFsCheckbox commonConsentCheckBox = (HuiFsCheckbox) rootView.findViewById(id);
      if (commonConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.common_consent_content;
      TextView commonConsentContent = (TextView) rootView.findViewById(id);
      if (commonConsentContent == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by id. A root of the wrong type therefore fails with
      // ClassCastException rather than the missing-view error.
      HuiActionHeaderViewFrame commonConsentHeaderFrame = (HuiActionHeaderViewFrame) rootView;

      id = R.id.common_consent_save_confirm;
      MaterialButton commonConsentSaveConfirm = (MaterialButton) rootView.findViewById(id);
      if (commonConsentSaveConfirm == null) {
        break missingId;
      }

      return new EngineCommonConsentLayoutBinding((HuiActionHeaderViewFrame) rootView,
          commonConsentCheckBox, commonConsentContent, commonConsentHeaderFrame,
          commonConsentSaveConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
