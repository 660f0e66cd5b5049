/*
 * Wraps the ega_timeline_fragment layout: a LinearLayout root holding an over-scroll view, a
 * RecyclerView and an AnimatedPullToRefreshLayout. Three of the four exposed views are looked up
 * by id. egaTimelineViewContainer is the root itself, so it needs no lookup. bind checks the
 * looked-up views in order and throws a NullPointerException naming the first one missing.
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
import com.ibm.health.ui.AnimatedPullToRefreshLayout;

public final class EgaTimelineFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View egaOverScroll;

  @NonNull
  public final RecyclerView egaTimelineFragmentRecycler;

  /**
   * The same object as rootView, exposed under its own name; bind casts the root instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout egaTimelineViewContainer;

  @NonNull
  public final AnimatedPullToRefreshLayout pullToRefreshLayout;

  private EgaTimelineFragmentBinding(@NonNull LinearLayout rootView, @NonNull View egaOverScroll,
      @NonNull RecyclerView egaTimelineFragmentRecycler,
      @NonNull LinearLayout egaTimelineViewContainer,
      @NonNull AnimatedPullToRefreshLayout pullToRefreshLayout) {
    this.rootView = rootView;
    this.egaOverScroll = egaOverScroll;
    this.egaTimelineFragmentRecycler = egaTimelineFragmentRecycler;
    this.egaTimelineViewContainer = egaTimelineViewContainer;
    this.pullToRefreshLayout = pullToRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaTimelineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaTimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only; the explicit addView below does the
    // attaching when requested.
    View root = inflater.inflate(R.layout.ega_timeline_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaTimelineFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so a break leaves id at the first missing view.
    missingId: {
      id = R.id.ega_over_scroll;
      View egaOverScroll = rootView.findViewById(id);
      if (egaOverScroll == null) {
        break missingId;
      }

      id = R.id.ega_timeline_fragment_recycler;
      RecyclerView egaTimelineFragmentRecycler = rootView.findViewById(id);
      if (egaTimelineFragmentRecycler == null) {
        break missingId;
      }

      // No id is set here because nothing is searched. If the next lookup fails, id is first
      // updated to pullToRefreshLayout, so the message still names the right view.
      LinearLayout egaTimelineViewContainer = (LinearLayout) rootView;

      id = R.id.pullToRefreshLayout;
      AnimatedPullToRefreshLayout pullToRefreshLayout = rootView.findViewById(id);
      if (pullToRefreshLayout == null) {
        break missingId;
      }

      // Both the container and the root come from casting rootView, so the root must be a
      // LinearLayout or a ClassCastException is thrown.
      return new EgaTimelineFragmentBinding((LinearLayout) rootView, egaOverScroll,
          egaTimelineFragmentRecycler, egaTimelineViewContainer, pullToRefreshLayout);
    }
    // Converts the id left by the break into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
