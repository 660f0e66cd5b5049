/*
 * Binds the data export screen, whose root is a HuiActionHeaderViewFrame holding a description, an
 * info block, a warning and two buttons, one for local export and one for sharing. inflate builds
 * the view tree and passes it to bind, which looks up each child by id and throws with the
 * resource name of the first one it cannot find. bind can also be called alone on a view inflated
 * elsewhere. An instance keeps only these view references and no other state.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.HuiWarning;

public final class EngineHuiDataExportFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiActionHeaderViewFrame epaDataexportHeader;

  @NonNull
  public final TextView epaExportDescription;

  @NonNull
  public final HuiInfoBlock epaExportInfo;

  @NonNull
  public final MaterialButton epaExportLocal;

  @NonNull
  public final MaterialButton epaExportShare;

  @NonNull
  public final HuiWarning epaExportWarning;

  private EngineHuiDataExportFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame epaDataexportHeader,
      @NonNull TextView epaExportDescription, @NonNull HuiInfoBlock epaExportInfo,
      @NonNull MaterialButton epaExportLocal, @NonNull MaterialButton epaExportShare,
      @NonNull HuiWarning epaExportWarning) {
    this.rootView = rootView;
    this.epaDataexportHeader = epaDataexportHeader;
    this.epaExportDescription = epaExportDescription;
    this.epaExportInfo = epaExportInfo;
    this.epaExportLocal = epaExportLocal;
    this.epaExportShare = epaExportShare;
    this.epaExportWarning = epaExportWarning;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineHuiDataExportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineHuiDataExportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout parameters from parent, while the
    // explicit addView below does the attaching; that call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.engine_hui_data_export_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineHuiDataExportFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The header is the root itself rather than a looked-up child, so it needs no null check. A
      // null root passes this cast and then fails at the first findViewById, and a root of another
      // type throws ClassCastException here.
      HuiActionHeaderViewFrame epaDataexportHeader = (HuiActionHeaderViewFrame) rootView;

      // id is set before each lookup so that, after a break, the code following the block reports
      // exactly the view that was missing.
      id = R.id.epa_export_description;
      TextView epaExportDescription = rootView.findViewById(id);
      if (epaExportDescription == null) {
        break missingId;
      }

      id = R.id.epa_export_info;
      HuiInfoBlock epaExportInfo = rootView.findViewById(id);
      if (epaExportInfo == null) {
        break missingId;
      }

      // Example: if a layout lacks epa_export_local, the description and info lookups succeed, id
      // becomes epa_export_local, this lookup returns null, and the share and warning views are
      // never searched.
      id = R.id.epa_export_local;
      MaterialButton epaExportLocal = rootView.findViewById(id);
      if (epaExportLocal == null) {
        break missingId;
      }

      id = R.id.epa_export_share;
      MaterialButton epaExportShare = rootView.findViewById(id);
      if (epaExportShare == null) {
        break missingId;
      }

      id = R.id.epa_export_warning;
      HuiWarning epaExportWarning = rootView.findViewById(id);
      if (epaExportWarning == null) {
        break missingId;
      }

      return new EngineHuiDataExportFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaDataexportHeader, epaExportDescription, epaExportInfo, epaExportLocal, epaExportShare,
          epaExportWarning);
    }
    // getResourceName turns the int id into its full resource name, so the message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
