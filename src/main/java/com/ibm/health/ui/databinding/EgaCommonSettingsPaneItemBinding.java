/*
 * Wraps the ega_common_settings_pane_item layout, a single TextView root with no child fields,
 * reachable only through getRoot.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonSettingsPaneItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EgaCommonSettingsPaneItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonSettingsPaneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonSettingsPaneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_common_settings_pane_item, parent, false);
    // Callers passing attachToParent true must pass a non-null parent, since addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonSettingsPaneItemBinding bind(@NonNull View rootView) {
    // Checked explicitly because the cast below would let null through and produce a binding with
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EgaCommonSettingsPaneItemBinding((TextView) rootView);
  }
}
