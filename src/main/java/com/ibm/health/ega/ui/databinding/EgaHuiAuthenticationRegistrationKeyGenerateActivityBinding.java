/*
 * Binds the registration key generation layout to a title text, a content text and its root frame.
 * inflate builds the tree from the layout resource and passes the root to bind. bind finds the two
 * text views by id, reuses the root as egaRegistrationKeyGenerateRoot, and throws a
 * NullPointerException naming any missing id.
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
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EgaHuiAuthenticationRegistrationKeyGenerateActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame root;

  @NonNull
  public final TextView egaRegistrationKeyGenerateContent;

  /**
   * Same object as the private root; bind sets it from the cast rootView rather than finding it by
   * id.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaRegistrationKeyGenerateRoot;

  @NonNull
  public final TextView egaRegistrationKeyGenerateTitle;

  private EgaHuiAuthenticationRegistrationKeyGenerateActivityBinding(@NonNull HuiActionHeaderViewFrame root,
      @NonNull TextView egaRegistrationKeyGenerateContent,
      @NonNull HuiActionHeaderViewFrame egaRegistrationKeyGenerateRoot,
      @NonNull TextView egaRegistrationKeyGenerateTitle) {
    this.root = root;
    this.egaRegistrationKeyGenerateContent = egaRegistrationKeyGenerateContent;
    this.egaRegistrationKeyGenerateRoot = egaRegistrationKeyGenerateRoot;
    this.egaRegistrationKeyGenerateTitle = egaRegistrationKeyGenerateTitle;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return root;
  }

  @NonNull
  public static EgaHuiAuthenticationRegistrationKeyGenerateActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiAuthenticationRegistrationKeyGenerateActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root and not parent. Attaching, when
    // requested, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_hui_authentication_registration_key_generate_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiAuthenticationRegistrationKeyGenerateActivityBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_registration_key_generate_content;
      TextView egaRegistrationKeyGenerateContent = rootView.findViewById(id);
      if (egaRegistrationKeyGenerateContent == null) {
        break missingId;
      }

      // The cast comes after the content lookup. A wrong-type root whose content view is missing
      // reports the missing id, while one with the content view present fails here with
      // ClassCastException.
      HuiActionHeaderViewFrame egaRegistrationKeyGenerateRoot = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_registration_key_generate_title;
      TextView egaRegistrationKeyGenerateTitle = rootView.findViewById(id);
      if (egaRegistrationKeyGenerateTitle == null) {
        break missingId;
      }

      return new EgaHuiAuthenticationRegistrationKeyGenerateActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaRegistrationKeyGenerateContent, egaRegistrationKeyGenerateRoot,
          egaRegistrationKeyGenerateTitle);
    }
    // Reached only after a failed lookup; id still holds the id of that lookup, either content or
    // title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
