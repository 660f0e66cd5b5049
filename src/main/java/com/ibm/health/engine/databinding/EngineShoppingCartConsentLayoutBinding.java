/*
 * Gives typed access to the views of the engine_shopping_cart_consent_layout layout: a checkbox, a
 * content text, a confirm button and the header frame that is also the root. The inflate overloads
 * create the tree and delegate to bind, which checks the required children in a fixed order and
 * either returns the filled holder or throws for the first one absent.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiFsCheckbox;

public final class EngineShoppingCartConsentLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot and shared with shoppingCartConsentHeaderFrame, which bind fills with the
   * same cast root.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiFsCheckbox shoppingCartConsentCheckBox;

  @NonNull
  public final TextView shoppingCartConsentContent;

  @NonNull
  public final HuiActionHeaderViewFrame shoppingCartConsentHeaderFrame;

  @NonNull
  public final MaterialButton shoppingCartConsentSaveConfirm;

  private EngineShoppingCartConsentLayoutBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiFsCheckbox shoppingCartConsentCheckBox,
      @NonNull TextView shoppingCartConsentContent,
      @NonNull HuiActionHeaderViewFrame shoppingCartConsentHeaderFrame,
      @NonNull MaterialButton shoppingCartConsentSaveConfirm) {
    this.rootView = rootView;
    this.shoppingCartConsentCheckBox = shoppingCartConsentCheckBox;
    this.shoppingCartConsentContent = shoppingCartConsentContent;
    this.shoppingCartConsentHeaderFrame = shoppingCartConsentHeaderFrame;
    this.shoppingCartConsentSaveConfirm = shoppingCartConsentSaveConfirm;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineShoppingCartConsentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for a tree with no parent; the result is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineShoppingCartConsentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind needs; the
    // parent only supplies layout params, and a true attachToParent with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.engine_shopping_cart_consent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineShoppingCartConsentLayoutBinding bind(@NonNull View rootView) {
    // Each missing required view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null: if both the content text and the
      // confirm button are absent, the exception names only the content text's id and the button
      // is never looked up.
      id = R.id.shopping_cart_consent_check_box;
      HuiFsCheckbox shoppingCartConsentCheckBox = rootView.findViewById(id);
      if (shoppingCartConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.shopping_cart_consent_content;
      TextView shoppingCartConsentContent = rootView.findViewById(id);
      if (shoppingCartConsentContent == null) {
        break missingId;
      }

      // No lookup for the header: it is the root cast, so a root that is not a
      // HuiActionHeaderViewFrame throws ClassCastException even when both children above were
      // found.
      HuiActionHeaderViewFrame shoppingCartConsentHeaderFrame = (HuiActionHeaderViewFrame) rootView;

      id = R.id.shopping_cart_consent_save_confirm;
      MaterialButton shoppingCartConsentSaveConfirm = rootView.findViewById(id);
      if (shoppingCartConsentSaveConfirm == null) {
        break missingId;
      }

      return new EngineShoppingCartConsentLayoutBinding((HuiActionHeaderViewFrame) rootView,
          shoppingCartConsentCheckBox, shoppingCartConsentContent, shoppingCartConsentHeaderFrame,
          shoppingCartConsentSaveConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
