/*
 * Binds the overview list screen: a LinearLayout root holding a HuiFsHeader and a RecyclerView,
 * both found by ID and kept in public final fields. Both inflate overloads funnel into bind, which
 * looks the children up in a fixed order and throws at the first absent one, so a returned binding
 * never has a null field.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaAnamnesisOverviewListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsHeader egaAnamnesisOverviewListHeader;

  @NonNull
  public final RecyclerView egaAnamnesisOverviewRecyclerview;

  private EgaAnamnesisOverviewListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsHeader egaAnamnesisOverviewListHeader,
      @NonNull RecyclerView egaAnamnesisOverviewRecyclerview) {
    this.rootView = rootView;
    this.egaAnamnesisOverviewListHeader = egaAnamnesisOverviewListHeader;
    this.egaAnamnesisOverviewRecyclerview = egaAnamnesisOverviewRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisOverviewListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisOverviewListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching lets the inflater derive layout params from it. The
    // separate addView needs a non-null parent whenever attachToParent is true.
    final View root = inflater.inflate(R.layout.ega_anamnesis_overview_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisOverviewListFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // A failed lookup jumps straight to the error path with id still holding the ID just tried.
    // The header is checked first, so if both views are missing only the header's name is
    // reported.
    missingId: {
      id = R.id.ega_anamnesis_overview_list_header;
      HuiFsHeader egaAnamnesisOverviewListHeader = rootView.findViewById(id);
      if (egaAnamnesisOverviewListHeader == null) {
        break missingId;
      }

      id = R.id.ega_anamnesis_overview_recyclerview;
      RecyclerView egaAnamnesisOverviewRecyclerview = rootView.findViewById(id);
      if (egaAnamnesisOverviewRecyclerview == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new EgaAnamnesisOverviewListFragmentBinding((LinearLayout) rootView, egaAnamnesisOverviewListHeader, egaAnamnesisOverviewRecyclerview);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
