/*
 * View binding for ega_anamnesis_creation_yesno_question_fragment: a LinearLayout root with a
 * HuiFsHeader and a HuiFsOptionPicker found by id. inflate builds the tree, and bind resolves both
 * views or throws, naming the first one it could not find.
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
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiFsOptionPicker;

public final class EgaAnamnesisCreationYesnoQuestionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsHeader egaAnamnesisYesnoQuestionHeader;

  @NonNull
  public final HuiFsOptionPicker egaYesnoPicker;

  private EgaAnamnesisCreationYesnoQuestionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsHeader egaAnamnesisYesnoQuestionHeader,
      @NonNull HuiFsOptionPicker egaYesnoPicker) {
    this.rootView = rootView;
    this.egaAnamnesisYesnoQuestionHeader = egaAnamnesisYesnoQuestionHeader;
    this.egaYesnoPicker = egaYesnoPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisCreationYesnoQuestionFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisCreationYesnoQuestionFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the LinearLayout itself for bind; parent, when given, only
    // shapes its layout params until addView attaches it.
    View root = inflater.inflate(R.layout.ega_anamnesis_creation_yesno_question_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisCreationYesnoQuestionFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The header is checked first, so with both views missing the error reports
      // ega_anamnesis_yesno_question_header.
      id = R.id.ega_anamnesis_yesno_question_header;
      HuiFsHeader egaAnamnesisYesnoQuestionHeader = rootView.findViewById(id);
      if (egaAnamnesisYesnoQuestionHeader == null) {
        break missingId;
      }

      id = R.id.ega_yesno_picker;
      HuiFsOptionPicker egaYesnoPicker = rootView.findViewById(id);
      if (egaYesnoPicker == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast comes after the lookups, so a missing view is
      // reported before a wrong root type.
      return new EgaAnamnesisCreationYesnoQuestionFragmentBinding((LinearLayout) rootView,
          egaAnamnesisYesnoQuestionHeader, egaYesnoPicker);
    }
    // getResourceName turns the numeric id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
