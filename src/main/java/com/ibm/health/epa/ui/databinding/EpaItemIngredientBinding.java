/*
 * Binds the epa_item_ingredient layout, whose root is itself a single EgaDetailViewTextRow with no
 * child views to resolve. inflate creates that row and passes it to bind. bind rejects a null
 * view, casts the root and returns a binding whose getRoot and epaIngredient field refer to the
 * same row.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EpaItemIngredientBinding implements ViewBinding {
  @NonNull
  private final EgaDetailViewTextRow rootView;

  /**
   * Same object as rootView, because the ingredient row is the whole layout.
   */
  @NonNull
  public final EgaDetailViewTextRow epaIngredient;

  private EpaItemIngredientBinding(@NonNull EgaDetailViewTextRow rootView,
      @NonNull EgaDetailViewTextRow epaIngredient) {
    this.rootView = rootView;
    this.epaIngredient = epaIngredient;
  }

  @Override
  @NonNull
  public EgaDetailViewTextRow getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaItemIngredientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaItemIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row itself; attaching below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.epa_item_ingredient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaItemIngredientBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only NullPointerException bind can
    // throw, and its message is the parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an EgaDetailViewTextRow throws a ClassCastException here.
    EgaDetailViewTextRow epaIngredient = (EgaDetailViewTextRow) rootView;

    return new EpaItemIngredientBinding((EgaDetailViewTextRow) rootView, epaIngredient);
  }
}
