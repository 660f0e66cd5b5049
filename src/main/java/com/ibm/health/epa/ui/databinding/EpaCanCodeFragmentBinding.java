/*
 * Exposes the can-code layout: a ConstraintLayout root with an EgaFloatingActionButton, an
 * ImageView, a HuiCanCodeInput and a TextView. Both inflate overloads build the tree and hand it
 * to bind. bind checks the four IDs in order and throws a NullPointerException naming the first
 * one missing. The root is reachable only through getRoot, not through a public field.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiCanCodeInput;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

/**
 * Instances come only from bind, so all four child fields are non-null once an instance exists.
 */
public final class EpaCanCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EgaFloatingActionButton canContinue;

  @NonNull
  public final ImageView canImage;

  @NonNull
  public final HuiCanCodeInput canInput;

  @NonNull
  public final TextView canText;

  private EpaCanCodeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EgaFloatingActionButton canContinue, @NonNull ImageView canImage,
      @NonNull HuiCanCodeInput canInput, @NonNull TextView canText) {
    this.rootView = rootView;
    this.canContinue = canContinue;
    this.canImage = canImage;
    this.canInput = canInput;
    this.canText = canText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaCanCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaCanCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout parameters; attaching is left to
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.epa_can_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaCanCodeFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block and is reported below.
    int id;
    // Lookups run in field order. With can_image and can_text both absent, the block is left at
    // can_image, so only that name is reported.
    missingId: {
      id = R.id.can_continue;
      // The result is cast to EgaFloatingActionButton on assignment, so a view of another class
      // under can_continue throws ClassCastException, not the missing-ID exception.
      EgaFloatingActionButton canContinue = rootView.findViewById(id);
      if (canContinue == null) {
        break missingId;
      }

      id = R.id.can_image;
      ImageView canImage = rootView.findViewById(id);
      if (canImage == null) {
        break missingId;
      }

      id = R.id.can_input;
      HuiCanCodeInput canInput = rootView.findViewById(id);
      if (canInput == null) {
        break missingId;
      }

      id = R.id.can_text;
      TextView canText = rootView.findViewById(id);
      if (canText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups succeed; a
      // different root type throws ClassCastException.
      return new EpaCanCodeFragmentBinding((ConstraintLayout) rootView, canContinue, canImage,
          canInput, canText);
    }
    // id holds the last ID tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
