/*
 * Wraps the epa_permission_info_fragment layout in typed fields. Either inflate method builds the
 * view tree from the layout resource and passes its root to bind. bind looks up each required
 * child by id and builds the holder. A missing child ends in a NullPointerException that names its
 * id, and a root that is not a HuiActionHeaderViewFrame fails the cast in bind. frameView and the
 * private root field hold the same object, so getRoot() and frameView return one view.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiFsParagraph;

public final class EpaPermissionInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiFsParagraph egaPermissionInfoTitle1;

  @NonNull
  public final HuiFsParagraph egaPermissionInfoTitle2;

  /**
   * Holds the same instance as rootView. bind casts the root once for this field and once for the
   * constructor argument, so the two fields can never refer to different views.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaPermissionInfoFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiFsParagraph egaPermissionInfoTitle1,
      @NonNull HuiFsParagraph egaPermissionInfoTitle2,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.egaPermissionInfoTitle1 = egaPermissionInfoTitle1;
    this.egaPermissionInfoTitle2 = egaPermissionInfoTitle2;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The layout root therefore gets no layout params from a container and
   * stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static EpaPermissionInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaPermissionInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, and bind
    // needs that root. A non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.epa_permission_info_fragment, parent, false);
    // Adding the root by hand afterwards gives the same tree as attaching during inflation, while
    // the value handed to bind stays the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaPermissionInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just
    // searched, so the code after the block reports the first missing view. For example, if title
    // 1 is found but title 2 is not, id holds R.id.ega_permission_info_title_2 when the exception
    // is built.
    missingId: {
      id = R.id.ega_permission_info_title_1;
      HuiFsParagraph egaPermissionInfoTitle1 = rootView.findViewById(id);
      if (egaPermissionInfoTitle1 == null) {
        break missingId;
      }

      id = R.id.ega_permission_info_title_2;
      HuiFsParagraph egaPermissionInfoTitle2 = rootView.findViewById(id);
      if (egaPermissionInfoTitle2 == null) {
        break missingId;
      }

      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaPermissionInfoFragmentBinding((HuiActionHeaderViewFrame) rootView,
          egaPermissionInfoTitle1, egaPermissionInfoTitle2, frameView);
    }
    // getResourceName turns the int id back into its full package:type/entry name, so the message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
