/*
 * Binds a dialog layout whose root is a LinearLayout holding a RecyclerView list and a title.
 * inflate either leaves the root detached or adds it to a parent. It then passes the root to bind,
 * which finds both children by ID or throws with the name of the first one missing.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

/**
 * Handles view binding for ega_year_picker_dialog.xml
 */
public final class EgaYearPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView egaYearPickerList;

  @NonNull
  public final TextView egaYearPickerTitle;

  private EgaYearPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView egaYearPickerList, @NonNull TextView egaYearPickerTitle) {
    this.rootView = rootView;
    this.egaYearPickerList = egaYearPickerList;
    this.egaYearPickerTitle = egaYearPickerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaYearPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaYearPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back and not the parent.
    View root = inflater.inflate(R.layout.ega_year_picker_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaYearPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // A missing list or title breaks here, leaving id set to the ID that failed.
    missingId: {
      id = R.id.ega_year_picker_list;
      RecyclerView egaYearPickerList = rootView.findViewById(id);
      if (egaYearPickerList == null) {
        break missingId;
      }

      id = R.id.ega_year_picker_title;
      TextView egaYearPickerTitle = rootView.findViewById(id);
      if (egaYearPickerTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException.
      return new EgaYearPickerDialogBinding((LinearLayout) rootView, egaYearPickerList,
          egaYearPickerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
