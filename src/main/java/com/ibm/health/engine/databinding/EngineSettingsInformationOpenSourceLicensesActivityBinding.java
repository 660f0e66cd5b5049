/*
 * Binds the open-source licenses screen: its root is a HuiActionHeaderViewFrame and it holds one
 * RecyclerView found by id. inflate builds the layout and calls bind. bind throws a
 * NullPointerException naming the list's id if the list is absent.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EngineSettingsInformationOpenSourceLicensesActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Same object as rootView, obtained by casting rather than by lookup.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaOpenSourceLicensesHeader;

  @NonNull
  public final RecyclerView egaOpenSourceLicensesList;

  private EngineSettingsInformationOpenSourceLicensesActivityBinding(
      @NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame egaOpenSourceLicensesHeader,
      @NonNull RecyclerView egaOpenSourceLicensesList) {
    this.rootView = rootView;
    this.egaOpenSourceLicensesHeader = egaOpenSourceLicensesHeader;
    this.egaOpenSourceLicensesList = egaOpenSourceLicensesList;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineSettingsInformationOpenSourceLicensesActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineSettingsInformationOpenSourceLicensesActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the new root; attachment happens below, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.engine_settings_information_open_source_licenses_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineSettingsInformationOpenSourceLicensesActivityBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with a
      // ClassCastException before id is assigned.
      HuiActionHeaderViewFrame egaOpenSourceLicensesHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_open_source_licenses_list;
      RecyclerView egaOpenSourceLicensesList = rootView.findViewById(id);
      if (egaOpenSourceLicensesList == null) {
        break missingId;
      }

      return new EngineSettingsInformationOpenSourceLicensesActivityBinding((HuiActionHeaderViewFrame) rootView, egaOpenSourceLicensesHeader, egaOpenSourceLicensesList);
    }
    // Only the list lookup can break out, so id here is always R.id.ega_open_source_licenses_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
