/*
 * Holds a text status layout whose single view is a TextView serving as the root. Inflation always
 * produces a detached view, attaches it only on request and then goes through bind, so bind is the
 * one route to an instance.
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

public final class EgaCommonComponentDetailedListTextStatusBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EgaCommonComponentDetailedListTextStatusBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentDetailedListTextStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonComponentDetailedListTextStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the TextView, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.ega_common_component_detailed_list_text_status, parent, false);
    if (attachToParent) {
      // Only reached with a non-null parent is valid; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonComponentDetailedListTextStatusBinding bind(@NonNull View rootView) {
    // Guards against null, because a null value survives the cast below without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException.
    return new EgaCommonComponentDetailedListTextStatusBinding((TextView) rootView);
  }
}
