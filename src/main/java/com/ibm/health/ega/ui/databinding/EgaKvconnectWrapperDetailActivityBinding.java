/*
 * Gives typed access to the four required child views of the ega_kvconnect_wrapper_detail_activity
 * layout, whose root must be a ConstraintLayout. The inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by ID in a fixed order and constructs the holder only
 * when all four are found. A missing child ends binding with a NullPointerException that names the
 * resource ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiAttachment;
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader;

public final class EgaKvconnectWrapperDetailActivityBinding implements ViewBinding {
  /**
   * Top of the inflated tree, cast from the view given to bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EgaDetailViewHeader egaDvHeader;

  @NonNull
  public final LinearLayout egaDvKvconnectWrapperContainer;

  @NonNull
  public final HuiAttachment egaKvconnectWrapperDetailAttachment;

  @NonNull
  public final RecyclerView egaKvconnectWrapperDetailsList;

  private EgaKvconnectWrapperDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EgaDetailViewHeader egaDvHeader,
      @NonNull LinearLayout egaDvKvconnectWrapperContainer,
      @NonNull HuiAttachment egaKvconnectWrapperDetailAttachment,
      @NonNull RecyclerView egaKvconnectWrapperDetailsList) {
    this.rootView = rootView;
    this.egaDvHeader = egaDvHeader;
    this.egaDvKvconnectWrapperContainer = egaDvKvconnectWrapperContainer;
    this.egaKvconnectWrapperDetailAttachment = egaKvconnectWrapperDetailAttachment;
    this.egaKvconnectWrapperDetailsList = egaKvconnectWrapperDetailsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaKvconnectWrapperDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaKvconnectWrapperDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.ega_kvconnect_wrapper_detail_activity, parent, false);
    // A null parent with attachToParent set to true fails here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaKvconnectWrapperDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block; id then holds that lookup's ID for the error
    // message.
    missingId: {
      id = R.id.ega_dv_header;
      EgaDetailViewHeader egaDvHeader = rootView.findViewById(id);
      if (egaDvHeader == null) {
        break missingId;
      }

      id = R.id.ega_dv_kvconnect_wrapper_container;
      LinearLayout egaDvKvconnectWrapperContainer = rootView.findViewById(id);
      if (egaDvKvconnectWrapperContainer == null) {
        break missingId;
      }

      id = R.id.ega_kvconnect_wrapper_detail_attachment;
      HuiAttachment egaKvconnectWrapperDetailAttachment = rootView.findViewById(id);
      if (egaKvconnectWrapperDetailAttachment == null) {
        break missingId;
      }

      id = R.id.ega_kvconnect_wrapper_details_list;
      RecyclerView egaKvconnectWrapperDetailsList = rootView.findViewById(id);
      if (egaKvconnectWrapperDetailsList == null) {
        break missingId;
      }

      // All four lookups returned non-null, so every field of the holder is filled.
      return new EgaKvconnectWrapperDetailActivityBinding((ConstraintLayout) rootView, egaDvHeader,
          egaDvKvconnectWrapperContainer, egaKvconnectWrapperDetailAttachment,
          egaKvconnectWrapperDetailsList);
    }
    // Turns the numeric ID into its resource name so that the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
