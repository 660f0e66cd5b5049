/*
 * Gives callers typed, non-null references to the views of the verify-mail layout so they need no
 * lookups of their own. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each child by ID and casts the root, then either builds the instance or throws with the first ID
 * it could not find. The root is a HuiActionHeaderViewFrame and is held twice, as rootView and as
 * verifyMailHeaderFrame.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

/**
 * Only bind reaches the private constructor, so every instance holds views that bind has already
 * found and checked for null.
 */
public final class EpaActivityVerifyMailBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot; it is the same object as verifyMailHeaderFrame.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final TextView verifyMailAddressHeaderTextview;

  @NonNull
  public final MaterialButton verifyMailAddressIncorrectButton;

  @NonNull
  public final TextView verifyMailAddressTextview;

  @NonNull
  public final HuiActionHeaderViewFrame verifyMailHeaderFrame;

  @NonNull
  public final TextView verifyMailInfoTextview;

  @NonNull
  public final MaterialButton verifyMailSaveConfirm;

  private EpaActivityVerifyMailBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull TextView verifyMailAddressHeaderTextview,
      @NonNull MaterialButton verifyMailAddressIncorrectButton,
      @NonNull TextView verifyMailAddressTextview, @NonNull HuiActionHeaderViewFrame verifyMailHeaderFrame,
      @NonNull TextView verifyMailInfoTextview, @NonNull MaterialButton verifyMailSaveConfirm) {
    this.rootView = rootView;
    this.verifyMailAddressHeaderTextview = verifyMailAddressHeaderTextview;
    this.verifyMailAddressIncorrectButton = verifyMailAddressIncorrectButton;
    this.verifyMailAddressTextview = verifyMailAddressTextview;
    this.verifyMailHeaderFrame = verifyMailHeaderFrame;
    this.verifyMailInfoTextview = verifyMailInfoTextview;
    this.verifyMailSaveConfirm = verifyMailSaveConfirm;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaActivityVerifyMailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root gets no layout parameters built from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaActivityVerifyMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters; attaching is done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.epa_activity_verify_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaActivityVerifyMailBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.verify_mail_address_header_textview;
      TextView verifyMailAddressHeaderTextview = rootView.findViewById(id);
      if (verifyMailAddressHeaderTextview == null) {
        break missingId;
      }

      id = R.id.verify_mail_address_incorrect_button;
      MaterialButton verifyMailAddressIncorrectButton = rootView.findViewById(id);
      if (verifyMailAddressIncorrectButton == null) {
        break missingId;
      }

      id = R.id.verify_mail_address_textview;
      TextView verifyMailAddressTextview = rootView.findViewById(id);
      if (verifyMailAddressTextview == null) {
        break missingId;
      }

      // The header frame is the root itself, cast rather than looked up. A root of another type
      // throws ClassCastException here, but only after the first three lookups have passed.
      HuiActionHeaderViewFrame verifyMailHeaderFrame = (HuiActionHeaderViewFrame) rootView;

      id = R.id.verify_mail_info_textview;
      TextView verifyMailInfoTextview = rootView.findViewById(id);
      if (verifyMailInfoTextview == null) {
        break missingId;
      }

      id = R.id.verify_mail_save_confirm;
      MaterialButton verifyMailSaveConfirm = rootView.findViewById(id);
      if (verifyMailSaveConfirm == null) {
        break missingId;
      }

      return new EpaActivityVerifyMailBinding((HuiActionHeaderViewFrame) rootView,
          verifyMailAddressHeaderTextview, verifyMailAddressIncorrectButton,
          verifyMailAddressTextview, verifyMailHeaderFrame, verifyMailInfoTextview,
          verifyMailSaveConfirm);
    }
    // id still holds the ID that failed. For example, if verify_mail_info_textview is absent, the
    // message carries its resource name and verify_mail_save_confirm is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
