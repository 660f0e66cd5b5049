/*
 * Binds the encounter diagnoses detail layout, whose root is itself a header frame that holds a
 * list. inflate builds the tree and hands it to bind. bind reuses the root as the header and looks
 * up only the list by id, throwing with that id's resource name when the list is absent.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

/**
 * BindingLayout class from viewBinding of layout file ega_hui_encounter_diagnoses_detail_activity.xml
 */
public final class EgaHuiEncounterDiagnosesDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Same object as rootView, because bind assigns the root view to both. This field and getRoot
   * therefore return one instance.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaDvHeader;

  @NonNull
  public final RecyclerView egaEncounterDetailsList;

  private EgaHuiEncounterDiagnosesDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame egaDvHeader,
      @NonNull RecyclerView egaEncounterDetailsList) {
    this.rootView = rootView;
    this.egaDvHeader = egaDvHeader;
    this.egaEncounterDetailsList = egaEncounterDetailsList;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiEncounterDiagnosesDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiEncounterDiagnosesDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_hui_encounter_diagnoses_detail_activity, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiEncounterDiagnosesDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      HuiActionHeaderViewFrame egaDvHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_encounter_details_list;
      RecyclerView egaEncounterDetailsList = rootView.findViewById(id);
      if (egaEncounterDetailsList == null) {
        break missingId;
      }

      return new EgaHuiEncounterDiagnosesDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaDvHeader, egaEncounterDetailsList);
    }
    // getResourceName turns the numeric id into its package:type/name form, here always the list's
    // id, because that is the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
