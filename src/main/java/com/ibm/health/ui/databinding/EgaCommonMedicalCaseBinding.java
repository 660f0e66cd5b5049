/*
 * Gives typed access to the ega_common_medical_case layout: a ConstraintLayout root holding a
 * LinearLayout named container, a HuiEgaAttachmentAddButton and a section title text view. The
 * inflate overloads create the layout and hand its root to bind, which finds the three children by
 * ID and keeps them in final fields. A missing child stops binding with a NullPointerException
 * naming its ID.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.HuiEgaAttachmentAddButton;
import com.ibm.health.ui.R;

public final class EgaCommonMedicalCaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HuiEgaAttachmentAddButton egaMedicalCaseAddEntryBtn;

  @NonNull
  public final TextView egaMedicalCaseSectionTitle;

  private EgaCommonMedicalCaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container,
      @NonNull HuiEgaAttachmentAddButton egaMedicalCaseAddEntryBtn,
      @NonNull TextView egaMedicalCaseSectionTitle) {
    this.rootView = rootView;
    this.container = container;
    this.egaMedicalCaseAddEntryBtn = egaMedicalCaseAddEntryBtn;
    this.egaMedicalCaseSectionTitle = egaMedicalCaseSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonMedicalCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonMedicalCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attaching stays under the caller's control through attachToParent,
    // and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_common_medical_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonMedicalCaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container ID is searched across the whole hierarchy, rootView included, and the first
      // view with that ID is the one bound.
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_add_entry_btn;
      HuiEgaAttachmentAddButton egaMedicalCaseAddEntryBtn = rootView.findViewById(id);
      if (egaMedicalCaseAddEntryBtn == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_section_title;
      TextView egaMedicalCaseSectionTitle = rootView.findViewById(id);
      if (egaMedicalCaseSectionTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      return new EgaCommonMedicalCaseBinding((ConstraintLayout) rootView, container,
          egaMedicalCaseAddEntryBtn, egaMedicalCaseSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
