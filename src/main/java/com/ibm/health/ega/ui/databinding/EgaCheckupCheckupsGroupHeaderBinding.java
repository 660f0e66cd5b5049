/*
 * Binds a layout whose root is itself a single TextView, with no child views to look up. inflate
 * and bind both end in a holder that only exposes that TextView through getRoot.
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

public final class EgaCheckupCheckupsGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EgaCheckupCheckupsGroupHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attaching.
   */
  @NonNull
  public static EgaCheckupCheckupsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCheckupCheckupsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the TextView itself; it is then added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_checkup_checkups_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCheckupCheckupsGroupHeaderBinding bind(@NonNull View rootView) {
    // The only failure check here, since there are no children; a null root throws with the
    // message "rootView" and no resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a TextView.
    return new EgaCheckupCheckupsGroupHeaderBinding((TextView) rootView);
  }
}
