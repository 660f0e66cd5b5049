/*
 * Binds the single-answer value layout: a ConstraintLayout root holding a LinearLayout container
 * and a TextView for the value. The inflate overloads end in bind, which finds the container first
 * and then the TextView. It returns a binding only if both exist; otherwise it throws with the
 * missing view's resource name.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaAnamnesisQuestionSingleAnswerValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout egaAnamnesisQuestionSingleAnswerValueContainer;

  @NonNull
  public final TextView egaAnamnesisQuestionSingleAnswerValueEdit;

  private EgaAnamnesisQuestionSingleAnswerValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout egaAnamnesisQuestionSingleAnswerValueContainer,
      @NonNull TextView egaAnamnesisQuestionSingleAnswerValueEdit) {
    this.rootView = rootView;
    this.egaAnamnesisQuestionSingleAnswerValueContainer = egaAnamnesisQuestionSingleAnswerValueContainer;
    this.egaAnamnesisQuestionSingleAnswerValueEdit = egaAnamnesisQuestionSingleAnswerValueEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisQuestionSingleAnswerValueBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from a container are not applied and the view stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisQuestionSingleAnswerValueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. Attaching is the addView that follows, which requires
    // a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.ega_anamnesis_question_single_answer_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisQuestionSingleAnswerValueBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // If the container is found but the edit view is not, id already holds the edit view's ID when
    // the break happens, so that is the name in the message.
    missingId: {
      id = R.id.ega_anamnesis_question_single_answer_value_container;
      LinearLayout egaAnamnesisQuestionSingleAnswerValueContainer = rootView.findViewById(id);
      if (egaAnamnesisQuestionSingleAnswerValueContainer == null) {
        break missingId;
      }

      id = R.id.ega_anamnesis_question_single_answer_value_edit;
      TextView egaAnamnesisQuestionSingleAnswerValueEdit = rootView.findViewById(id);
      if (egaAnamnesisQuestionSingleAnswerValueEdit == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout; it runs
      // only after both children were found.
      return new EgaAnamnesisQuestionSingleAnswerValueBinding((ConstraintLayout) rootView,
          egaAnamnesisQuestionSingleAnswerValueContainer, egaAnamnesisQuestionSingleAnswerValueEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
