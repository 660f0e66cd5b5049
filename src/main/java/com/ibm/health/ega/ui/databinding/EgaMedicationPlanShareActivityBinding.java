/*
 * Binds the medication plan share layout: a ConstraintLayout root with a back text, a loading
 * view, a view pager and a tab strip. inflate builds the layout and passes its root to bind. bind
 * resolves the four ids in order and returns a binding holding all of them, or throws with the
 * resource name of the first missing id. The references are final and fixed for the binding's
 * life.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiLoadingView;

public final class EgaMedicationPlanShareActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view with id ega_dvh_back in this layout must be a TextView or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView egaDvhBack;

  @NonNull
  public final HuiLoadingView egaLoadingDmCodes;

  @NonNull
  public final ViewPager egaMedicationPlanDmCodesViewPager;

  @NonNull
  public final TabLayout egaMedicationPlanShareTabLayout;

  /**
   * Private; only bind constructs it, after every lookup has returned a non-null view.
   */
  private EgaMedicationPlanShareActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView egaDvhBack, @NonNull HuiLoadingView egaLoadingDmCodes,
      @NonNull ViewPager egaMedicationPlanDmCodesViewPager,
      @NonNull TabLayout egaMedicationPlanShareTabLayout) {
    this.rootView = rootView;
    this.egaDvhBack = egaDvhBack;
    this.egaLoadingDmCodes = egaLoadingDmCodes;
    this.egaMedicationPlanDmCodesViewPager = egaMedicationPlanDmCodesViewPager;
    this.egaMedicationPlanShareTabLayout = egaMedicationPlanShareTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationPlanShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
   * the root manually when requested; that path needs a non-null parent.
   */
  @NonNull
  public static EgaMedicationPlanShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medication_plan_share_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationPlanShareActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is back text, loading view, pager, tab strip; e.g. a layout lacking only the tab strip
    // leaves id as R.id.ega_medication_plan_share_tab_layout after the three earlier lookups
    // succeed.
    missingId: {
      id = R.id.ega_dvh_back;
      TextView egaDvhBack = rootView.findViewById(id);
      if (egaDvhBack == null) {
        break missingId;
      }

      id = R.id.ega_loading_dmCodes;
      HuiLoadingView egaLoadingDmCodes = rootView.findViewById(id);
      if (egaLoadingDmCodes == null) {
        break missingId;
      }

      id = R.id.ega_medication_plan_dm_codes_view_pager;
      ViewPager egaMedicationPlanDmCodesViewPager = rootView.findViewById(id);
      if (egaMedicationPlanDmCodesViewPager == null) {
        break missingId;
      }

      id = R.id.ega_medication_plan_share_tab_layout;
      TabLayout egaMedicationPlanShareTabLayout = rootView.findViewById(id);
      if (egaMedicationPlanShareTabLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new EgaMedicationPlanShareActivityBinding((ConstraintLayout) rootView, egaDvhBack,
          egaLoadingDmCodes, egaMedicationPlanDmCodesViewPager, egaMedicationPlanShareTabLayout);
    }
    // The message carries the id's package:type/entry name, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
