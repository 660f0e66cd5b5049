/*
 * Binds the empty question group layout, whose LinearLayout root contains a
 * HuiEgaAttachmentAddButton. The button is found by ID. The root is exposed twice, through getRoot
 * and as a public field, so callers can reach it by either name. As elsewhere, inflate delegates
 * to bind, and a missing button ends in an exception naming its ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiEgaAttachmentAddButton;

public final class EgaAnamnesisQuestionGroupEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiEgaAttachmentAddButton egaAnamnesisQuestionGroupEmptyAddButton;

  /**
   * This is the same object as rootView; it is not looked up, so it can never be the missing view.
   */
  @NonNull
  public final LinearLayout egaAnamnesisQuestionGroupEmptyRoot;

  private EgaAnamnesisQuestionGroupEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull HuiEgaAttachmentAddButton egaAnamnesisQuestionGroupEmptyAddButton,
      @NonNull LinearLayout egaAnamnesisQuestionGroupEmptyRoot) {
    this.rootView = rootView;
    this.egaAnamnesisQuestionGroupEmptyAddButton = egaAnamnesisQuestionGroupEmptyAddButton;
    this.egaAnamnesisQuestionGroupEmptyRoot = egaAnamnesisQuestionGroupEmptyRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisQuestionGroupEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisQuestionGroupEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation by addView, so a null parent with attachToParent true
    // fails there.
    final View root = inflater.inflate(R.layout.ega_anamnesis_question_group_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisQuestionGroupEmptyBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    missingId: {
      // The add button is the only lookup, so its ID is the only one the error path can report.
      id = R.id.ega_anamnesis_question_group_empty_add_button;
      HuiEgaAttachmentAddButton egaAnamnesisQuestionGroupEmptyAddButton = rootView.findViewById(id);
      if (egaAnamnesisQuestionGroupEmptyAddButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, before the binding
      // is built.
      LinearLayout egaAnamnesisQuestionGroupEmptyRoot = (LinearLayout) rootView;

      return new EgaAnamnesisQuestionGroupEmptyBinding((LinearLayout) rootView,
          egaAnamnesisQuestionGroupEmptyAddButton, egaAnamnesisQuestionGroupEmptyRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
