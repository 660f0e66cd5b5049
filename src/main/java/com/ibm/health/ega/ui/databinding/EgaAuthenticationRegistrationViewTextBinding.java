/*
 * Wraps the registration text layout, whose root is a ConstraintLayout, and exposes its one
 * AppCompatTextView as a typed field. Both inflate overloads end in bind, and bind also accepts a
 * root that was inflated elsewhere. bind looks the child up once and throws if it is absent, so a
 * returned instance never holds a null view.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

/**
 * The binding of the ega_authentication_registration_view_text layout file
 */
public final class EgaAuthenticationRegistrationViewTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView viewText;

  private EgaAuthenticationRegistrationViewTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView viewText) {
    this.rootView = rootView;
    this.viewText = viewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAuthenticationRegistrationViewTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAuthenticationRegistrationViewTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater take layout params from parent
    // without adding the view; the view is added below only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_authentication_registration_view_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAuthenticationRegistrationViewTextBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID when leaving the block.
    int id;
    missingId: {
      id = R.id.viewText;
      AppCompatTextView viewText = rootView.findViewById(id);
      if (viewText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new EgaAuthenticationRegistrationViewTextBinding((ConstraintLayout) rootView, viewText
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
