/*
 * Wraps the text row layout, holding only its root and no child views. inflate adds the layout's
 * views to the given parent and binds that parent, so getRoot hands back the parent.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonDetailviewTextRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private EgaCommonDetailviewTextRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonDetailviewTextRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view is accepted; nothing here ties it to this layout.
    return new EgaCommonDetailviewTextRowBinding(rootView);
  }

  @NonNull
  public static EgaCommonDetailviewTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ega_common_detailview_text_row, parent);
    return bind(parent);
  }
}
