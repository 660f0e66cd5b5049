/*
 * View binding for ega_add_item_list_row, a layout whose root is a single TextView bound as
 * egaAddItemLabel. inflate creates the view, and bind wraps it without any id lookup.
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

public final class EgaAddItemListRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView egaAddItemLabel;

  private EgaAddItemListRowBinding(@NonNull TextView rootView,
      @NonNull TextView egaAddItemLabel) {
    this.rootView = rootView;
    this.egaAddItemLabel = egaAddItemLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAddItemListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAddItemListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the row itself and not parent, then adds it by
    // hand when asked.
    View root = inflater.inflate(R.layout.ega_add_item_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAddItemListRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException instead of the missing-view
    // error other bindings raise.
    TextView egaAddItemLabel = (TextView) rootView;

    return new EgaAddItemListRowBinding((TextView) rootView, egaAddItemLabel);
  }
}
