/*
 * Binds the ega_medical_case_list_item layout, whose root is a SwipeLayout, to typed fields for
 * its two image views and its detail element. inflate creates the tree and passes its root to
 * bind. bind finds each child by id in a fixed order and either builds the binding or throws for
 * the first id it cannot find.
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

public final class EgaMedicalCaseListItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ImageView egaMedicalCaseDelete;

  @NonNull
  public final ImageView egaMedicalCaseEdit;

  @NonNull
  public final HuiListElementDetail egaMedicalCaseListElementDetail;

  private EgaMedicalCaseListItemBinding(@NonNull SwipeLayout rootView,
      @NonNull ImageView egaMedicalCaseDelete, @NonNull ImageView egaMedicalCaseEdit,
      @NonNull HuiListElementDetail egaMedicalCaseListElementDetail) {
    this.rootView = rootView;
    this.egaMedicalCaseDelete = egaMedicalCaseDelete;
    this.egaMedicalCaseEdit = egaMedicalCaseEdit;
    this.egaMedicalCaseListElementDetail = egaMedicalCaseListElementDetail;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicalCaseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicalCaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root rather than the
    // parent, while still using the parent for layout params.
    View root = inflater.inflate(R.layout.ega_medical_case_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView is called on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicalCaseListItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.ega_medical_case_delete;
      ImageView egaMedicalCaseDelete = rootView.findViewById(id);
      if (egaMedicalCaseDelete == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_edit;
      ImageView egaMedicalCaseEdit = rootView.findViewById(id);
      if (egaMedicalCaseEdit == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_list_element_detail;
      HuiListElementDetail egaMedicalCaseListElementDetail = rootView.findViewById(id);
      if (egaMedicalCaseListElementDetail == null) {
        break missingId;
      }

      return new EgaMedicalCaseListItemBinding((SwipeLayout) rootView, egaMedicalCaseDelete,
          egaMedicalCaseEdit, egaMedicalCaseListElementDetail);
    }
    // Example: if both image views are missing, the delete id is reported, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
