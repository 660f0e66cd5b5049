/*
 * Binds the questions screen: a LinearLayout root holding a HuiFsHeader and a RecyclerView, each
 * found by ID and stored in a public final field. Inflation funnels into bind, which checks the
 * header, then the list, and throws at the first absent one, so a returned binding never holds
 * null.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaAnamnesisQuestionsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsHeader egaAnamnesisQuestionListHeader;

  @NonNull
  public final RecyclerView egaAnamnesisQuestionsRecyclerview;

  private EgaAnamnesisQuestionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsHeader egaAnamnesisQuestionListHeader,
      @NonNull RecyclerView egaAnamnesisQuestionsRecyclerview) {
    this.rootView = rootView;
    this.egaAnamnesisQuestionListHeader = egaAnamnesisQuestionListHeader;
    this.egaAnamnesisQuestionsRecyclerview = egaAnamnesisQuestionsRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisQuestionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by addView, which fails with
    // a null parent if attachToParent is true.
    final View root = inflater.inflate(R.layout.ega_anamnesis_questions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisQuestionsFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // id tracks the ID being checked, so a break reports the header if it is missing, even when
    // the RecyclerView is missing too.
    missingId: {
      id = R.id.ega_anamnesis_question_list_header;
      HuiFsHeader egaAnamnesisQuestionListHeader = rootView.findViewById(id);
      if (egaAnamnesisQuestionListHeader == null) {
        break missingId;
      }

      id = R.id.ega_anamnesis_questions_recyclerview;
      RecyclerView egaAnamnesisQuestionsRecyclerview = rootView.findViewById(id);
      if (egaAnamnesisQuestionsRecyclerview == null) {
        break missingId;
      }

      // Reached only after both lookups pass; the root cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new EgaAnamnesisQuestionsFragmentBinding((LinearLayout) rootView, egaAnamnesisQuestionListHeader, egaAnamnesisQuestionsRecyclerview);
    }
    // getResourceName maps the numeric id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
