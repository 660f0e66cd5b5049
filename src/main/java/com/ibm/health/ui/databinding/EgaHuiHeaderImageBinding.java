/*
 * Wraps the ega_hui_header_image layout and exposes only its LinearLayout root, with no child
 * views.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

/**
 * View binding for the ega_hui_header_image layout.
 */
public final class EgaHuiHeaderImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EgaHuiHeaderImageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiHeaderImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiHeaderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. It is added to parent only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ega_hui_header_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiHeaderImageBinding bind(@NonNull View rootView) {
    // No lookups run here, so this null check and the cast below are the only ways bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EgaHuiHeaderImageBinding((LinearLayout) rootView);
  }
}
