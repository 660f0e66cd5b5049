/*
 * Wraps the summary row layout without exposing any child views; the binding holds only the root.
 * inflate adds the layout's views into parent and binds parent, so getRoot returns the caller's
 * own parent.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonDetailviewSummaryRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private EgaCommonDetailviewSummaryRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonDetailviewSummaryRowBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EgaCommonDetailviewSummaryRowBinding(rootView);
  }

  @NonNull
  public static EgaCommonDetailviewSummaryRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ega_common_detailview_summary_row, parent);
    return bind(parent);
  }
}
