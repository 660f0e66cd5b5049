/*
 * Binds the epa_activity_termination layout to typed fields: two MaterialButtons, a bullet list
 * element, a web-link text, an info block and the root header frame. inflate creates the tree and
 * calls bind; bind looks up the five children in field order, takes the header from the root and
 * builds the holder, or throws for the first child it cannot find.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.HuiListElementBullet;
import com.ibm.health.ui.HuiTextViewWebLink;

public final class EpaActivityTerminationBinding implements ViewBinding {
  /**
   * Backs getRoot; epaTerminationFrame refers to the same view.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final MaterialButton epaTerminationAbort;

  /**
   * The one bullet view bind resolves, found by epa_termination_bullet3.
   */
  @NonNull
  public final HuiListElementBullet epaTerminationBullet3;

  @NonNull
  public final MaterialButton epaTerminationButton;

  @NonNull
  public final HuiTextViewWebLink epaTerminationFaqs;

  @NonNull
  public final HuiActionHeaderViewFrame epaTerminationFrame;

  @NonNull
  public final HuiInfoBlock epaTerminationInfoBlock;

  private EpaActivityTerminationBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull MaterialButton epaTerminationAbort,
      @NonNull HuiListElementBullet epaTerminationBullet3,
      @NonNull MaterialButton epaTerminationButton,
      @NonNull HuiTextViewWebLink epaTerminationFaqs,
      @NonNull HuiActionHeaderViewFrame epaTerminationFrame,
      @NonNull HuiInfoBlock epaTerminationInfoBlock) {
    this.rootView = rootView;
    this.epaTerminationAbort = epaTerminationAbort;
    this.epaTerminationBullet3 = epaTerminationBullet3;
    this.epaTerminationButton = epaTerminationButton;
    this.epaTerminationFaqs = epaTerminationFaqs;
    this.epaTerminationFrame = epaTerminationFrame;
    this.epaTerminationInfoBlock = epaTerminationInfoBlock;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaActivityTerminationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaActivityTerminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.epa_activity_termination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaActivityTerminationBinding bind(@NonNull View rootView) {
    // Each missing required view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.epa_termination_abort;
      MaterialButton epaTerminationAbort = rootView.findViewById(id);
      if (epaTerminationAbort == null) {
        break missingId;
      }

      // Example: with the abort button found and the bullet absent, the block breaks here and the
      // exception names epa_termination_bullet3; the button, link and info block after it are not
      // checked.
      id = R.id.epa_termination_bullet3;
      HuiListElementBullet epaTerminationBullet3 = rootView.findViewById(id);
      if (epaTerminationBullet3 == null) {
        break missingId;
      }

      id = R.id.epa_termination_button;
      MaterialButton epaTerminationButton = rootView.findViewById(id);
      if (epaTerminationButton == null) {
        break missingId;
      }

      id = R.id.epa_termination_faqs;
      HuiTextViewWebLink epaTerminationFaqs = rootView.findViewById(id);
      if (epaTerminationFaqs == null) {
        break missingId;
      }

      // The frame is the root cast rather than a lookup, so it never reaches the missing-id path;
      // a root of another class throws ClassCastException.
      HuiActionHeaderViewFrame epaTerminationFrame = (HuiActionHeaderViewFrame) rootView;

      id = R.id.epa_termination_info_block;
      HuiInfoBlock epaTerminationInfoBlock = rootView.findViewById(id);
      if (epaTerminationInfoBlock == null) {
        break missingId;
      }

      return new EpaActivityTerminationBinding((HuiActionHeaderViewFrame) rootView,
          epaTerminationAbort, epaTerminationBullet3, epaTerminationButton, epaTerminationFaqs,
          epaTerminationFrame, epaTerminationInfoBlock);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name for the
    // message; the failure surfaces as a NullPointerException, not a custom exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
