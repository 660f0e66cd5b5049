/*
 * Binds one ega_medical_case_entries_item row, a SwipeLayout root holding a detail element and a
 * remove icon, to typed fields. inflate builds the row and bind finds both children by ID,
 * building the holder only when both exist. When a child is absent, bind throws a
 * NullPointerException that names its resource ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiListElementDetail;

public final class EgaMedicalCaseEntriesItemBinding implements ViewBinding {
  /**
   * The swipe container at the top of the row; getRoot returns it.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final HuiListElementDetail egaMedicalCaseEntriesListElementDetail;

  @NonNull
  public final ImageView egaMedicalCaseEntriesRemove;

  private EgaMedicalCaseEntriesItemBinding(@NonNull SwipeLayout rootView,
      @NonNull HuiListElementDetail egaMedicalCaseEntriesListElementDetail,
      @NonNull ImageView egaMedicalCaseEntriesRemove) {
    this.rootView = rootView;
    this.egaMedicalCaseEntriesListElementDetail = egaMedicalCaseEntriesListElementDetail;
    this.egaMedicalCaseEntriesRemove = egaMedicalCaseEntriesRemove;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicalCaseEntriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicalCaseEntriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the row root itself; any attaching
    // happens in the addView below.
    View root = inflater.inflate(R.layout.ega_medical_case_entries_item, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicalCaseEntriesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_medical_case_entries_list_element_detail;
      HuiListElementDetail egaMedicalCaseEntriesListElementDetail = rootView.findViewById(id);
      if (egaMedicalCaseEntriesListElementDetail == null) {
        break missingId;
      }

      // Checked after the detail element, so when both are missing the error names the detail
      // element's ID.
      id = R.id.ega_medical_case_entries_remove;
      ImageView egaMedicalCaseEntriesRemove = rootView.findViewById(id);
      if (egaMedicalCaseEntriesRemove == null) {
        break missingId;
      }

      // A root that is not a SwipeLayout throws ClassCastException here.
      return new EgaMedicalCaseEntriesItemBinding((SwipeLayout) rootView,
          egaMedicalCaseEntriesListElementDetail, egaMedicalCaseEntriesRemove);
    }
    // id holds the failed lookup's ID; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
