/*
 * Gives typed access to the views of a tab-based home screen whose root is a CoordinatorLayout.
 * inflate builds the layout without attaching it, optionally adds it to a parent, and passes the
 * root to bind. bind fetches nine child views by ID in a fixed order and takes one more reference
 * by casting the root. The first lookup that returns null stops the search and raises a
 * NullPointerException naming that ID, so a binding exists only when every required view was
 * found.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiCenteredTitleToolbar;
import com.ibm.health.ui.HuiLoadingNotification;
import com.ibm.health.ui.fab.EgaFloatingActionButton;
import com.ibm.health.ui.viewpager2.ViewPagerWrapper;

public final class EngineMainTabActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout egaActivityHomeAppbar;

  @NonNull
  public final TextView egaActivityHomeBanner;

  @NonNull
  public final EgaFloatingActionButton egaActivityHomeFab;

  @NonNull
  public final ConstraintLayout egaActivityHomeLoadingContainer;

  @NonNull
  public final HuiLoadingNotification egaActivityHomeLoadingProgress;

  @NonNull
  public final ViewPagerWrapper egaActivityHomePager;

  /**
   * Points to the same CoordinatorLayout as rootView, since bind sets it by casting the root view
   * instead of searching by ID.
   */
  @NonNull
  public final CoordinatorLayout egaActivityHomeRoot;

  @NonNull
  public final CollapsingToolbarLayout egaActivityHomeToolbar;

  @NonNull
  public final TabLayout egaTabLayoutFilter;

  @NonNull
  public final HuiCenteredTitleToolbar egaTimelineToolbar;

  private EngineMainTabActivityLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout egaActivityHomeAppbar, @NonNull TextView egaActivityHomeBanner,
      @NonNull EgaFloatingActionButton egaActivityHomeFab,
      @NonNull ConstraintLayout egaActivityHomeLoadingContainer,
      @NonNull HuiLoadingNotification egaActivityHomeLoadingProgress,
      @NonNull ViewPagerWrapper egaActivityHomePager,
      @NonNull CoordinatorLayout egaActivityHomeRoot,
      @NonNull CollapsingToolbarLayout egaActivityHomeToolbar, @NonNull TabLayout egaTabLayoutFilter,
      @NonNull HuiCenteredTitleToolbar egaTimelineToolbar) {
    this.rootView = rootView;
    this.egaActivityHomeAppbar = egaActivityHomeAppbar;
    this.egaActivityHomeBanner = egaActivityHomeBanner;
    this.egaActivityHomeFab = egaActivityHomeFab;
    this.egaActivityHomeLoadingContainer = egaActivityHomeLoadingContainer;
    this.egaActivityHomeLoadingProgress = egaActivityHomeLoadingProgress;
    this.egaActivityHomePager = egaActivityHomePager;
    this.egaActivityHomeRoot = egaActivityHomeRoot;
    this.egaActivityHomeToolbar = egaActivityHomeToolbar;
    this.egaTabLayoutFilter = egaTabLayoutFilter;
    this.egaTimelineToolbar = egaTimelineToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineMainTabActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineMainTabActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's top view, which bind needs. Adding it
    // to the parent afterwards gives the same attached result, but attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.engine_main_tab_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineMainTabActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, and a null result breaks out of this labeled block.
    // Code after the block therefore sees the ID that failed. For example, if the banner is
    // absent, id still equals ega_activity_home_banner on exit, and the lookups for the fab and
    // every later view never run.
    missingId: {
      id = R.id.ega_activity_home_appbar;
      AppBarLayout egaActivityHomeAppbar = rootView.findViewById(id);
      if (egaActivityHomeAppbar == null) {
        break missingId;
      }

      id = R.id.ega_activity_home_banner;
      TextView egaActivityHomeBanner = rootView.findViewById(id);
      if (egaActivityHomeBanner == null) {
        break missingId;
      }

      id = R.id.ega_activity_home_fab;
      EgaFloatingActionButton egaActivityHomeFab = rootView.findViewById(id);
      if (egaActivityHomeFab == null) {
        break missingId;
      }

      id = R.id.ega_activity_home_loading_container;
      ConstraintLayout egaActivityHomeLoadingContainer = rootView.findViewById(id);
      if (egaActivityHomeLoadingContainer == null) {
        break missingId;
      }

      id = R.id.ega_activity_home_loading_progress;
      HuiLoadingNotification egaActivityHomeLoadingProgress = rootView.findViewById(id);
      if (egaActivityHomeLoadingProgress == null) {
        break missingId;
      }

      id = R.id.ega_activity_home_pager;
      ViewPagerWrapper egaActivityHomePager = rootView.findViewById(id);
      if (egaActivityHomePager == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a CoordinatorLayout throws
      // ClassCastException here, but only after the six earlier views were found.
      CoordinatorLayout egaActivityHomeRoot = (CoordinatorLayout) rootView;

      id = R.id.ega_activity_home_toolbar;
      CollapsingToolbarLayout egaActivityHomeToolbar = rootView.findViewById(id);
      if (egaActivityHomeToolbar == null) {
        break missingId;
      }

      id = R.id.ega_tab_layout_filter;
      TabLayout egaTabLayoutFilter = rootView.findViewById(id);
      if (egaTabLayoutFilter == null) {
        break missingId;
      }

      id = R.id.ega_timeline_toolbar;
      HuiCenteredTitleToolbar egaTimelineToolbar = rootView.findViewById(id);
      if (egaTimelineToolbar == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and egaActivityHomeRoot end up
      // referring to one and the same view.
      return new EngineMainTabActivityLayoutBinding((CoordinatorLayout) rootView,
          egaActivityHomeAppbar, egaActivityHomeBanner, egaActivityHomeFab,
          egaActivityHomeLoadingContainer, egaActivityHomeLoadingProgress, egaActivityHomePager,
          egaActivityHomeRoot, egaActivityHomeToolbar, egaTabLayoutFilter, egaTimelineToolbar);
    }
    // Only reached through a break, when one lookup returned null. getResourceName turns the
    // numeric ID into its readable "package:id/name" form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
