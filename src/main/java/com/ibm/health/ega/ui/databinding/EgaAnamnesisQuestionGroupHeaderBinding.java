/*
 * Binds a layout made of a single TextView, which is both the root and the public field. bind does
 * no child lookup, only a null check and a cast.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaAnamnesisQuestionGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView egaAnamnesisQuestionGroupHeader;

  private EgaAnamnesisQuestionGroupHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView egaAnamnesisQuestionGroupHeader) {
    this.rootView = rootView;
    this.egaAnamnesisQuestionGroupHeader = egaAnamnesisQuestionGroupHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisQuestionGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisQuestionGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching is the separate addView below, which
    // needs a non-null parent.
    final View root = inflater.inflate(R.layout.ega_anamnesis_question_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisQuestionGroupHeaderBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what keeps a binding from holding a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView egaAnamnesisQuestionGroupHeader = (TextView) rootView;

    return new EgaAnamnesisQuestionGroupHeaderBinding((TextView) rootView,
        egaAnamnesisQuestionGroupHeader);
  }
}
