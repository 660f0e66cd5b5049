/*
 * Binds a layout made of a lone ImageView that also serves as the status icon. inflate creates the
 * view detached, optionally adds it to parent, and passes it to bind. bind casts the view once for
 * each field.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonComponentDetailedListStatusBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Refers to the same object as rootView, so a change made through either reference affects the
   * same view.
   */
  @NonNull
  public final ImageView egaComponentDetailedListStatusIcon;

  private EgaCommonComponentDetailedListStatusBinding(@NonNull ImageView rootView,
      @NonNull ImageView egaComponentDetailedListStatusIcon) {
    this.rootView = rootView;
    this.egaComponentDetailedListStatusIcon = egaComponentDetailedListStatusIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentDetailedListStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonComponentDetailedListStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.ega_common_component_detailed_list_status, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonComponentDetailedListStatusBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done here; the root view itself serves as the icon.
    ImageView egaComponentDetailedListStatusIcon = (ImageView) rootView;

    // Both arguments are the same ImageView. A root of any other type throws ClassCastException at
    // the first cast, before the constructor runs.
    return new EgaCommonComponentDetailedListStatusBinding((ImageView) rootView,
        egaComponentDetailedListStatusIcon);
  }
}
