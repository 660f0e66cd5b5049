/*
 * Binds the views of the ega_medical_case_link_fragment layout to typed fields. inflate builds the
 * view tree and hands its root to bind, which looks up each required child by id and either
 * returns a binding holding all of them or throws, naming the first id it could not find. Every
 * field is set once in the private constructor, so a binding can only be obtained through inflate
 * or bind.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiEgaAttachmentAddButton;
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiFsParagraph;

public final class EgaMedicalCaseLinkFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiEgaAttachmentAddButton egaMedicalCaseLinkBtn;

  @NonNull
  public final FrameLayout egaMedicalCaseLinkListContainer;

  @NonNull
  public final HuiFsParagraph egaMedicalCaseLinkNoData;

  @NonNull
  public final HuiFsHeader egaMedicalCaseLinkTitle;

  private EgaMedicalCaseLinkFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HuiEgaAttachmentAddButton egaMedicalCaseLinkBtn,
      @NonNull FrameLayout egaMedicalCaseLinkListContainer,
      @NonNull HuiFsParagraph egaMedicalCaseLinkNoData,
      @NonNull HuiFsHeader egaMedicalCaseLinkTitle) {
    this.rootView = rootView;
    this.egaMedicalCaseLinkBtn = egaMedicalCaseLinkBtn;
    this.egaMedicalCaseLinkListContainer = egaMedicalCaseLinkListContainer;
    this.egaMedicalCaseLinkNoData = egaMedicalCaseLinkNoData;
    this.egaMedicalCaseLinkTitle = egaMedicalCaseLinkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicalCaseLinkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicalCaseLinkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can become layout params.
    // Attaching here would make inflate return the parent instead of the layout root, and bind
    // needs the layout root.
    View root = inflater.inflate(R.layout.ega_medical_case_link_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicalCaseLinkFragmentBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.ega_medical_case_link_btn;
      HuiEgaAttachmentAddButton egaMedicalCaseLinkBtn = rootView.findViewById(id);
      if (egaMedicalCaseLinkBtn == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_link_list_container;
      FrameLayout egaMedicalCaseLinkListContainer = rootView.findViewById(id);
      if (egaMedicalCaseLinkListContainer == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_link_no_data;
      HuiFsParagraph egaMedicalCaseLinkNoData = rootView.findViewById(id);
      if (egaMedicalCaseLinkNoData == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_link_title;
      HuiFsHeader egaMedicalCaseLinkTitle = rootView.findViewById(id);
      if (egaMedicalCaseLinkTitle == null) {
        break missingId;
      }

      return new EgaMedicalCaseLinkFragmentBinding((ConstraintLayout) rootView,
          egaMedicalCaseLinkBtn, egaMedicalCaseLinkListContainer, egaMedicalCaseLinkNoData,
          egaMedicalCaseLinkTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact view
    // id that ended the lookup chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
