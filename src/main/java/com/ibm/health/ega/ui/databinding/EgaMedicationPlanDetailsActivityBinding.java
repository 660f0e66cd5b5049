/*
 * Holds typed references to the views of the medication plan details layout: a back image, a popup
 * menu, a title, a container, a tab strip and a view pager, all under a ConstraintLayout root.
 * Both inflate overloads build the layout and pass its root to bind. bind looks up each required
 * id in a fixed order and either returns a binding holding all six views or throws naming the
 * first missing one. Every field is final, so the references never change once the binding exists.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.popupmenu.EgaPopupMenu;

public final class EgaMedicationPlanDetailsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView egaDvhBack;

  @NonNull
  public final EgaPopupMenu egaDvhPopup;

  @NonNull
  public final TextView egaDvhTitle;

  @NonNull
  public final LinearLayout egaMedicationPlanContainer;

  @NonNull
  public final TabLayout egaTabLayout;

  @NonNull
  public final ViewPager egaViewPager;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private EgaMedicationPlanDetailsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView egaDvhBack, @NonNull EgaPopupMenu egaDvhPopup,
      @NonNull TextView egaDvhTitle, @NonNull LinearLayout egaMedicationPlanContainer,
      @NonNull TabLayout egaTabLayout, @NonNull ViewPager egaViewPager) {
    this.rootView = rootView;
    this.egaDvhBack = egaDvhBack;
    this.egaDvhPopup = egaDvhPopup;
    this.egaDvhTitle = egaDvhTitle;
    this.egaMedicationPlanContainer = egaMedicationPlanContainer;
    this.egaTabLayout = egaTabLayout;
    this.egaViewPager = egaViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationPlanDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only lends layout parameters, then adds the
   * root itself when asked; passing true with a null parent fails at parent.addView with a
   * NullPointerException.
   */
  @NonNull
  public static EgaMedicationPlanDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medication_plan_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationPlanDetailsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a null result breaks out with id naming exactly
    // that view; e.g. if the back image and popup are found but the title is not, id is
    // R.id.ega_dvh_title on exit and the later lookups are skipped.
    missingId: {
      id = R.id.ega_dvh_back;
      ImageView egaDvhBack = rootView.findViewById(id);
      if (egaDvhBack == null) {
        break missingId;
      }

      id = R.id.ega_dvh_popup;
      EgaPopupMenu egaDvhPopup = rootView.findViewById(id);
      if (egaDvhPopup == null) {
        break missingId;
      }

      id = R.id.ega_dvh_title;
      TextView egaDvhTitle = rootView.findViewById(id);
      if (egaDvhTitle == null) {
        break missingId;
      }

      id = R.id.ega_medication_plan_container;
      LinearLayout egaMedicationPlanContainer = rootView.findViewById(id);
      if (egaMedicationPlanContainer == null) {
        break missingId;
      }

      id = R.id.ega_tab_layout;
      TabLayout egaTabLayout = rootView.findViewById(id);
      if (egaTabLayout == null) {
        break missingId;
      }

      id = R.id.ega_view_pager;
      ViewPager egaViewPager = rootView.findViewById(id);
      if (egaViewPager == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException after
      // all six lookups have passed.
      return new EgaMedicationPlanDetailsActivityBinding((ConstraintLayout) rootView, egaDvhBack,
          egaDvhPopup, egaDvhTitle, egaMedicationPlanContainer, egaTabLayout, egaViewPager);
    }
    // getResourceName gives the package:type/entry form, so the message names the id rather than
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
