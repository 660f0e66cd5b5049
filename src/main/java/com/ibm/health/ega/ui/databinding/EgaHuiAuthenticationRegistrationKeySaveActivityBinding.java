/*
 * Binds the registration key save layout: eleven child views found by id (texts, images, a card, a
 * checkbox and two buttons), plus the root frame. The root is exposed twice, through getRoot and
 * as egaHuiRegistrationKeySaveViewFrame. inflate builds the tree from the layout and hands the
 * root to bind. bind looks the children up in a fixed order and stops at the first absent one with
 * a NullPointerException carrying its resource name. Otherwise it passes every reference to the
 * private constructor, so all fields of a returned binding are non-null.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiFsCheckbox;

public final class EgaHuiAuthenticationRegistrationKeySaveActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame root;

  /**
   * Declared as a plain Button, so bind accepts any Button subclass at this id.
   * egaHuiRegistrationKeySaveConfirm is typed MaterialButton and needs that class or a subclass.
   */
  @NonNull
  public final Button egaHuiRegistrationKeySaveBtn;

  @NonNull
  public final CardView egaHuiRegistrationKeySaveCard;

  @NonNull
  public final HuiFsCheckbox egaHuiRegistrationKeySaveCheck;

  @NonNull
  public final MaterialButton egaHuiRegistrationKeySaveConfirm;

  @NonNull
  public final TextView egaHuiRegistrationKeySaveFingerprint;

  @NonNull
  public final ImageView egaHuiRegistrationKeySaveHelp;

  @NonNull
  public final TextView egaHuiRegistrationKeySaveHint;

  @NonNull
  public final ImageView egaHuiRegistrationKeySaveQr;

  @NonNull
  public final TextView egaHuiRegistrationKeySaveText1;

  @NonNull
  public final TextView egaHuiRegistrationKeySaveText2;

  @NonNull
  public final TextView egaHuiRegistrationKeySaveTitle;

  /**
   * Not a child view: bind sets it to the cast rootView, the same object that getRoot returns.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaHuiRegistrationKeySaveViewFrame;

  /**
   * Five TextView and two ImageView parameters sit next to others of their type. The argument
   * order in bind must match this list exactly, or views would be swapped with no compile error.
   */
  private EgaHuiAuthenticationRegistrationKeySaveActivityBinding(
      @NonNull HuiActionHeaderViewFrame root, @NonNull Button egaHuiRegistrationKeySaveBtn,
      @NonNull CardView egaHuiRegistrationKeySaveCard,
      @NonNull HuiFsCheckbox egaHuiRegistrationKeySaveCheck,
      @NonNull MaterialButton egaHuiRegistrationKeySaveConfirm,
      @NonNull TextView egaHuiRegistrationKeySaveFingerprint,
      @NonNull ImageView egaHuiRegistrationKeySaveHelp,
      @NonNull TextView egaHuiRegistrationKeySaveHint,
      @NonNull ImageView egaHuiRegistrationKeySaveQr, @NonNull TextView egaHuiRegistrationKeySaveText1,
      @NonNull TextView egaHuiRegistrationKeySaveText2,
      @NonNull TextView egaHuiRegistrationKeySaveTitle,
      @NonNull HuiActionHeaderViewFrame egaHuiRegistrationKeySaveViewFrame) {
    this.root = root;
    this.egaHuiRegistrationKeySaveBtn = egaHuiRegistrationKeySaveBtn;
    this.egaHuiRegistrationKeySaveCard = egaHuiRegistrationKeySaveCard;
    this.egaHuiRegistrationKeySaveCheck = egaHuiRegistrationKeySaveCheck;
    this.egaHuiRegistrationKeySaveConfirm = egaHuiRegistrationKeySaveConfirm;
    this.egaHuiRegistrationKeySaveFingerprint = egaHuiRegistrationKeySaveFingerprint;
    this.egaHuiRegistrationKeySaveHelp = egaHuiRegistrationKeySaveHelp;
    this.egaHuiRegistrationKeySaveHint = egaHuiRegistrationKeySaveHint;
    this.egaHuiRegistrationKeySaveQr = egaHuiRegistrationKeySaveQr;
    this.egaHuiRegistrationKeySaveText1 = egaHuiRegistrationKeySaveText1;
    this.egaHuiRegistrationKeySaveText2 = egaHuiRegistrationKeySaveText2;
    this.egaHuiRegistrationKeySaveTitle = egaHuiRegistrationKeySaveTitle;
    this.egaHuiRegistrationKeySaveViewFrame = egaHuiRegistrationKeySaveViewFrame;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return root;
  }

  @NonNull
  public static EgaHuiAuthenticationRegistrationKeySaveActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiAuthenticationRegistrationKeySaveActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root and not parent. parent is
    // used here only for layout params. When attachToParent is true it is also used for addView
    // below, and then it must be non-null.
    View root = inflater.inflate(R.layout.ega_hui_authentication_registration_key_save_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiAuthenticationRegistrationKeySaveActivityBinding bind(
      @NonNull View rootView) {
    // Tracks the lookup in progress; after a break it holds the id that the error names.
    int id;
    missingId: {
      // Lookups run in parameter order. For example, if only the QR image is absent, the first
      // seven succeed, id is left at ega_hui_registration_key_save_qr, and the text and title
      // lookups are skipped.
      id = R.id.ega_hui_registration_key_save_btn;
      Button egaHuiRegistrationKeySaveBtn = rootView.findViewById(id);
      if (egaHuiRegistrationKeySaveBtn == null) {
        break missingId;
      }

      id = R.id.ega_hui_registration_key_save_card;
      CardView egaHuiRegistrationKeySaveCard = rootView.findViewById(id);
      if (egaHuiRegistrationKeySaveCard == null) {
        break missingId;
      }

      id = R.id.ega_hui_registration_key_save_check;
      HuiFsCheckbox egaHuiRegistrationKeySaveCheck = rootView.findViewById(id);
      if (egaHuiRegistrationKeySaveCheck == null) {
        break missingId;
      }

      id = R.id.ega_hui_registration_key_save_confirm;
      MaterialButton egaHuiRegistrationKeySaveConfirm = rootView.findViewById(id);
      if (egaHuiRegistrationKeySaveConfirm == null) {
        break missingId;
      }

      id = R.id.ega_hui_registration_key_save_fingerprint;
      TextView egaHuiRegistrationKeySaveFingerprint = rootView.findViewById(id);
      if (egaHuiRegistrationKeySaveFingerprint == null) {
        break missingId;
      }

      id = R.id.ega_hui_registration_key_save_help;
      ImageView egaHuiRegistrationKeySaveHelp = rootView.findViewById(id);
      if (egaHuiRegistrationKeySaveHelp == null) {
        break missingId;
      }

      id = R.id.ega_hui_registration_key_save_hint;
      TextView egaHuiRegistrationKeySaveHint = rootView.findViewById(id);
      if (egaHuiRegistrationKeySaveHint == null) {
        break missingId;
      }

      id = R.id.ega_hui_registration_key_save_qr;
      ImageView egaHuiRegistrationKeySaveQr = rootView.findViewById(id);
      if (egaHuiRegistrationKeySaveQr == null) {
        break missingId;
      }

      id = R.id.ega_hui_registration_key_save_text1;
      TextView egaHuiRegistrationKeySaveText1 = rootView.findViewById(id);
      if (egaHuiRegistrationKeySaveText1 == null) {
        break missingId;
      }

      id = R.id.ega_hui_registration_key_save_text2;
      TextView egaHuiRegistrationKeySaveText2 = rootView.findViewById(id);
      if (egaHuiRegistrationKeySaveText2 == null) {
        break missingId;
      }

      id = R.id.ega_hui_registration_key_save_title;
      TextView egaHuiRegistrationKeySaveTitle = rootView.findViewById(id);
      if (egaHuiRegistrationKeySaveTitle == null) {
        break missingId;
      }

      // The cast runs after all lookups succeed. A tree with missing children therefore reports
      // the missing id before a wrong root type can fail with ClassCastException.
      HuiActionHeaderViewFrame egaHuiRegistrationKeySaveViewFrame = (HuiActionHeaderViewFrame) rootView;

      return new EgaHuiAuthenticationRegistrationKeySaveActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaHuiRegistrationKeySaveBtn, egaHuiRegistrationKeySaveCard, egaHuiRegistrationKeySaveCheck,
          egaHuiRegistrationKeySaveConfirm, egaHuiRegistrationKeySaveFingerprint,
          egaHuiRegistrationKeySaveHelp, egaHuiRegistrationKeySaveHint, egaHuiRegistrationKeySaveQr,
          egaHuiRegistrationKeySaveText1, egaHuiRegistrationKeySaveText2,
          egaHuiRegistrationKeySaveTitle, egaHuiRegistrationKeySaveViewFrame);
    }
    // getResourceName gives the failing id in package:type/entry form, and the message appends it
    // after its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
