/*
 * Binds the multiple-answer container layout: a ConstraintLayout root holding a LinearLayout for
 * answer values, a HuiEgaAttachmentAddButton and a HuiInfoBlock. Both inflate overloads route
 * through bind, which resolves the three children in a fixed order and throws at the first one
 * missing, naming its ID. A returned binding therefore holds non-null references to all four views
 * in final fields.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiEgaAttachmentAddButton;
import com.ibm.health.ui.HuiInfoBlock;

public final class EgaAnamnesisQuestionMultipleAnswerValuesContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout egaAnamnesisQuestionMultipleAnswerValuesContainer;

  @NonNull
  public final HuiEgaAttachmentAddButton egaAnamnesisQuestionMultipleAnswerValuesContainerAddButton;

  @NonNull
  public final HuiInfoBlock egaSectionWarningText;

  private EgaAnamnesisQuestionMultipleAnswerValuesContainerBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout egaAnamnesisQuestionMultipleAnswerValuesContainer,
      @NonNull HuiEgaAttachmentAddButton egaAnamnesisQuestionMultipleAnswerValuesContainerAddButton,
      @NonNull HuiInfoBlock egaSectionWarningText) {
    this.rootView = rootView;
    this.egaAnamnesisQuestionMultipleAnswerValuesContainer = egaAnamnesisQuestionMultipleAnswerValuesContainer;
    this.egaAnamnesisQuestionMultipleAnswerValuesContainerAddButton = egaAnamnesisQuestionMultipleAnswerValuesContainerAddButton;
    this.egaSectionWarningText = egaSectionWarningText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisQuestionMultipleAnswerValuesContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisQuestionMultipleAnswerValuesContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here. Attaching is a separate addView, so
    // attachToParent true with a null parent throws.
    final View root = inflater.inflate(R.layout.ega_anamnesis_question_multiple_answer_values_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisQuestionMultipleAnswerValuesContainerBinding bind(
      @NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // Lookup order is container, add button, warning text. A layout lacking both the button and
    // the warning reports only the button's ID, because the break skips the remaining lookups.
    missingId: {
      id = R.id.ega_anamnesis_question_multiple_answer_values_container;
      LinearLayout egaAnamnesisQuestionMultipleAnswerValuesContainer = rootView.findViewById(id);
      if (egaAnamnesisQuestionMultipleAnswerValuesContainer == null) {
        break missingId;
      }

      id = R.id.ega_anamnesis_question_multiple_answer_values_container_add_button;
      HuiEgaAttachmentAddButton egaAnamnesisQuestionMultipleAnswerValuesContainerAddButton = rootView.findViewById(id);
      if (egaAnamnesisQuestionMultipleAnswerValuesContainerAddButton == null) {
        break missingId;
      }

      id = R.id.ega_section_warning_text;
      // findViewById returns the first matching view in the subtree, so if this ID appears more
      // than once only that one is bound.
      HuiInfoBlock egaSectionWarningText = rootView.findViewById(id);
      if (egaSectionWarningText == null) {
        break missingId;
      }

      // Fields are assigned only after every lookup has passed. The root cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new EgaAnamnesisQuestionMultipleAnswerValuesContainerBinding((ConstraintLayout) rootView,
          egaAnamnesisQuestionMultipleAnswerValuesContainer,
          egaAnamnesisQuestionMultipleAnswerValuesContainerAddButton, egaSectionWarningText);
    }
    // Converts the last tried ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
