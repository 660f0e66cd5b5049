/*
 * Wraps the epa_item_mp_ingredient layout, whose root is itself the single EgaDetailViewTextRow
 * exposed. inflate creates the view and passes it to bind. bind does no lookup by id and stores
 * the same object as both root and field.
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

public final class EpaItemMpIngredientBinding implements ViewBinding {
  @NonNull
  private final EgaDetailViewTextRow rootView;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpIngredient;

  private EpaItemMpIngredientBinding(@NonNull EgaDetailViewTextRow rootView,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpIngredient) {
    this.rootView = rootView;
    this.epaDocumentInfoMpIngredient = epaDocumentInfoMpIngredient;
  }

  @Override
  @NonNull
  public EgaDetailViewTextRow getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaItemMpIngredientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaItemMpIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epa_item_mp_ingredient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaItemMpIngredientBinding bind(@NonNull View rootView) {
    // A null argument is rejected here with the message rootView; casting null below would not
    // throw on its own.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly instead of searched, so a root of another type throws
    // ClassCastException, and there is no missing-id message in this class.
    EgaDetailViewTextRow epaDocumentInfoMpIngredient = (EgaDetailViewTextRow) rootView;

    return new EpaItemMpIngredientBinding((EgaDetailViewTextRow) rootView, epaDocumentInfoMpIngredient);
  }
}
