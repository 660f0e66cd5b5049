/*
 * Binds the checkup types list screen, which has a LinearLayout root holding a header, a
 * RecyclerView and a ViewSwitcher. inflate produces the root and bind resolves the three children
 * by id in that order, stopping at the first one missing. Unlike the card bindings, the root is
 * not stored a second time under another field name. The header id ega_fs_header is also bound by
 * EgaClockFragmentBinding.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

/**
 * getRoot is narrowed to LinearLayout, so the layout's root must stay a LinearLayout or bind
 * throws ClassCastException.
 */
public final class EgaCheckupTypesListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsHeader egaFsHeader;

  @NonNull
  public final RecyclerView egaPreventionTypesListRecyclerview;

  /**
   * A ViewSwitcher shows one of at most two children at a time; which child is visible is left to
   * callers.
   */
  @NonNull
  public final ViewSwitcher egaPreventionTypesViewSwitcher;

  private EgaCheckupTypesListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsHeader egaFsHeader,
      @NonNull RecyclerView egaPreventionTypesListRecyclerview,
      @NonNull ViewSwitcher egaPreventionTypesViewSwitcher) {
    this.rootView = rootView;
    this.egaFsHeader = egaFsHeader;
    this.egaPreventionTypesListRecyclerview = egaPreventionTypesListRecyclerview;
    this.egaPreventionTypesViewSwitcher = egaPreventionTypesViewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCheckupTypesListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCheckupTypesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the attach, if requested, happens explicitly below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_checkup_types_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCheckupTypesListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the header is missing, the break happens before the other lookups run, and the
      // exception names ega_fs_header.
      id = R.id.ega_fs_header;
      HuiFsHeader egaFsHeader = (HuiFsHeader) rootView.findViewById(id);
      if (egaFsHeader == null) {
        break missingId;
      }

      id = R.id.ega_prevention_types_list_recyclerview;
      RecyclerView egaPreventionTypesListRecyclerview = (RecyclerView) rootView.findViewById(id);
      if (egaPreventionTypesListRecyclerview == null) {
        break missingId;
      }

      id = R.id.ega_prevention_types_view_switcher;
      ViewSwitcher egaPreventionTypesViewSwitcher = (ViewSwitcher) rootView.findViewById(id);
      if (egaPreventionTypesViewSwitcher == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all three children are found, so a wrong root
      // type surfaces as ClassCastException, not as a missing-view message.
      return new EgaCheckupTypesListFragmentBinding((LinearLayout) rootView, egaFsHeader,
          egaPreventionTypesListRecyclerview, egaPreventionTypesViewSwitcher);
    }
    // Converts the numeric id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
