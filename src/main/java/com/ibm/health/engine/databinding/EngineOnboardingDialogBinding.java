/*
 * Gives typed access to an onboarding dialog layout whose root is a CardView with two buttons and
 * three text views. inflate builds the layout unattached, optionally adds it to a parent, and
 * passes the root to bind. bind looks up all five children by ID in a fixed order and builds the
 * binding only if each one exists. Otherwise it throws a NullPointerException naming the first ID
 * that returned null.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.engine.R;

public final class EngineOnboardingDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton engineOnboardingDialogBtnNegative;

  @NonNull
  public final MaterialButton engineOnboardingDialogBtnPositive;

  @NonNull
  public final TextView engineOnboardingDialogMessage;

  /**
   * Declared and looked up as a TextView; bind fails with a ClassCastException if the view under
   * this ID has a type that cannot be assigned to TextView.
   */
  @NonNull
  public final TextView engineOnboardingDialogPager;

  @NonNull
  public final TextView engineOnboardingDialogTitle;

  private EngineOnboardingDialogBinding(@NonNull CardView rootView,
      @NonNull MaterialButton engineOnboardingDialogBtnNegative,
      @NonNull MaterialButton engineOnboardingDialogBtnPositive,
      @NonNull TextView engineOnboardingDialogMessage,
      @NonNull TextView engineOnboardingDialogPager,
      @NonNull TextView engineOnboardingDialogTitle) {
    this.rootView = rootView;
    this.engineOnboardingDialogBtnNegative = engineOnboardingDialogBtnNegative;
    this.engineOnboardingDialogBtnPositive = engineOnboardingDialogBtnPositive;
    this.engineOnboardingDialogMessage = engineOnboardingDialogMessage;
    this.engineOnboardingDialogPager = engineOnboardingDialogPager;
    this.engineOnboardingDialogTitle = engineOnboardingDialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineOnboardingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineOnboardingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes root the CardView itself; attaching afterwards through addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.engine_onboarding_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineOnboardingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The negative button is checked first and the title last. When several views are absent,
      // only the earliest one in this order appears in the exception.
      id = R.id.engine_onboarding_dialog_btn_negative;
      MaterialButton engineOnboardingDialogBtnNegative = rootView.findViewById(id);
      if (engineOnboardingDialogBtnNegative == null) {
        break missingId;
      }

      id = R.id.engine_onboarding_dialog_btn_positive;
      MaterialButton engineOnboardingDialogBtnPositive = rootView.findViewById(id);
      if (engineOnboardingDialogBtnPositive == null) {
        break missingId;
      }

      id = R.id.engine_onboarding_dialog_message;
      TextView engineOnboardingDialogMessage = rootView.findViewById(id);
      if (engineOnboardingDialogMessage == null) {
        break missingId;
      }

      id = R.id.engine_onboarding_dialog_pager;
      TextView engineOnboardingDialogPager = rootView.findViewById(id);
      if (engineOnboardingDialogPager == null) {
        break missingId;
      }

      id = R.id.engine_onboarding_dialog_title;
      TextView engineOnboardingDialogTitle = rootView.findViewById(id);
      if (engineOnboardingDialogTitle == null) {
        break missingId;
      }

      // Unlike the other bindings' alias fields, no child refers to the root here, and the
      // CardView cast happens only now, after all five lookups succeeded.
      return new EngineOnboardingDialogBinding((CardView) rootView, engineOnboardingDialogBtnNegative,
          engineOnboardingDialogBtnPositive, engineOnboardingDialogMessage,
          engineOnboardingDialogPager, engineOnboardingDialogTitle);
    }
    // id is definitely assigned here because every break comes after an assignment. The message
    // joins a fixed prefix with the resource name of that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
