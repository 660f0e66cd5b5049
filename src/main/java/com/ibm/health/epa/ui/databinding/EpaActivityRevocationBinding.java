/*
 * Binds the epa_activity_revocation layout to a holder of two MaterialButtons, a web-link text, an
 * info block and a header frame that is the root. Callers inflate the layout or pass an existing
 * root to bind; bind finds the four children in order, casts the root for the header and either
 * returns the holder or throws for the first id it cannot find.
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
import com.ibm.health.ui.HuiTextViewWebLink;

public final class EpaActivityRevocationBinding implements ViewBinding {
  /**
   * Also stored as epaRevocationFrame; both point at the one root view.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final MaterialButton epaRevocationAbort;

  @NonNull
  public final MaterialButton epaRevocationButton;

  @NonNull
  public final HuiTextViewWebLink epaRevocationFaqs;

  @NonNull
  public final HuiActionHeaderViewFrame epaRevocationFrame;

  @NonNull
  public final HuiInfoBlock epaRevocationInfoBlock;

  private EpaActivityRevocationBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull MaterialButton epaRevocationAbort, @NonNull MaterialButton epaRevocationButton,
      @NonNull HuiTextViewWebLink epaRevocationFaqs,
      @NonNull HuiActionHeaderViewFrame epaRevocationFrame,
      @NonNull HuiInfoBlock epaRevocationInfoBlock) {
    this.rootView = rootView;
    this.epaRevocationAbort = epaRevocationAbort;
    this.epaRevocationButton = epaRevocationButton;
    this.epaRevocationFaqs = epaRevocationFaqs;
    this.epaRevocationFrame = epaRevocationFrame;
    this.epaRevocationInfoBlock = epaRevocationInfoBlock;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaActivityRevocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaActivityRevocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the method gets the layout root back, not the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.epa_activity_revocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaActivityRevocationBinding bind(@NonNull View rootView) {
    // Each missing required view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      // Each lookup reassigns id before its null check, so after a break id holds exactly the id
      // that failed.
      id = R.id.epa_revocation_abort;
      MaterialButton epaRevocationAbort = rootView.findViewById(id);
      if (epaRevocationAbort == null) {
        break missingId;
      }

      id = R.id.epa_revocation_button;
      MaterialButton epaRevocationButton = rootView.findViewById(id);
      if (epaRevocationButton == null) {
        break missingId;
      }

      id = R.id.epa_revocation_faqs;
      HuiTextViewWebLink epaRevocationFaqs = rootView.findViewById(id);
      if (epaRevocationFaqs == null) {
        break missingId;
      }

      // The frame is the cast root; a root of another class throws ClassCastException here, after
      // the three lookups above succeed.
      HuiActionHeaderViewFrame epaRevocationFrame = (HuiActionHeaderViewFrame) rootView;

      id = R.id.epa_revocation_info_block;
      HuiInfoBlock epaRevocationInfoBlock = rootView.findViewById(id);
      if (epaRevocationInfoBlock == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets all fields carry
      // @NonNull.
      return new EpaActivityRevocationBinding((HuiActionHeaderViewFrame) rootView,
          epaRevocationAbort, epaRevocationButton, epaRevocationFaqs, epaRevocationFrame,
          epaRevocationInfoBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
