/*
 * Wraps the ega_hui_common_detailview_header_row layout, whose root view is itself the single
 * TextView exposed as egaDetailTitle.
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

/**
 * View binding for the ega_hui_common_detailview_header_row layout.
 */
public final class EgaHuiCommonDetailviewHeaderRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView egaDetailTitle;

  private EgaHuiCommonDetailviewHeaderRowBinding(@NonNull TextView rootView,
      @NonNull TextView egaDetailTitle) {
    this.rootView = rootView;
    this.egaDetailTitle = egaDetailTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiCommonDetailviewHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiCommonDetailviewHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. The view is added
    // separately below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_hui_common_detailview_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiCommonDetailviewHeaderRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the title are the same object. A root that is not a TextView throws
    // ClassCastException here.
    TextView egaDetailTitle = (TextView) rootView;

    return new EgaHuiCommonDetailviewHeaderRowBinding((TextView) rootView, egaDetailTitle);
  }
}
