/*
 * View binding for ega_anamnesis_getandsavequestionnaire_fragment that binds no child views, only
 * its LinearLayout root. inflate creates the view, and bind wraps it.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaAnamnesisGetandsavequestionnaireFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EgaAnamnesisGetandsavequestionnaireFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisGetandsavequestionnaireFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisGetandsavequestionnaireFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root the layout's own view. parent is used for layout params and,
    // when attachToParent is true, receives the view through addView.
    View root = inflater.inflate(R.layout.ega_anamnesis_getandsavequestionnaire_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisGetandsavequestionnaireFragmentBinding bind(@NonNull View rootView) {
    // A cast of null succeeds, so without this check a null root would yield a binding holding
    // null instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EgaAnamnesisGetandsavequestionnaireFragmentBinding((LinearLayout) rootView);
  }
}
