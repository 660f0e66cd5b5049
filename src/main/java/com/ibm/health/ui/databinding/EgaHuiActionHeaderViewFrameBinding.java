/*
 * Binds the views of the action header frame layout, which is inflated straight into a
 * caller-supplied parent rather than created as a standalone view. inflate adds the layout's views
 * to the parent and then calls bind on the parent, so every lookup runs over the parent's whole
 * subtree and getRoot returns the parent. bind finds the content area, header, inner layout,
 * nested scroll view, toolbar, loading animation and its container in that order. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ibm.health.ui.HuiActionHeaderView;
import com.ibm.health.ui.HuiCenteredToolbar;
import com.ibm.health.ui.HuiRecyclerAwareNestedScrollView;
import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaHuiActionHeaderViewFrameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout egaHuiActionHeaderViewFrameContent;

  @NonNull
  public final HuiActionHeaderView egaHuiActionHeaderViewFrameHeader;

  @NonNull
  public final LinearLayout egaHuiActionHeaderViewFrameLayout;

  @NonNull
  public final HuiRecyclerAwareNestedScrollView egaHuiActionHeaderViewFrameNestedScroll;

  @NonNull
  public final HuiCenteredToolbar egaHuiActionHeaderViewFrameToolbar;

  @NonNull
  public final LottieAnimationView egaLoadingAnimation;

  @NonNull
  public final ConstraintLayout egaLoadingAnimationView;

  private EgaHuiActionHeaderViewFrameBinding(@NonNull View rootView,
      @NonNull LinearLayout egaHuiActionHeaderViewFrameContent,
      @NonNull HuiActionHeaderView egaHuiActionHeaderViewFrameHeader,
      @NonNull LinearLayout egaHuiActionHeaderViewFrameLayout,
      @NonNull HuiRecyclerAwareNestedScrollView egaHuiActionHeaderViewFrameNestedScroll,
      @NonNull HuiCenteredToolbar egaHuiActionHeaderViewFrameToolbar,
      @NonNull LottieAnimationView egaLoadingAnimation,
      @NonNull ConstraintLayout egaLoadingAnimationView) {
    this.rootView = rootView;
    this.egaHuiActionHeaderViewFrameContent = egaHuiActionHeaderViewFrameContent;
    this.egaHuiActionHeaderViewFrameHeader = egaHuiActionHeaderViewFrameHeader;
    this.egaHuiActionHeaderViewFrameLayout = egaHuiActionHeaderViewFrameLayout;
    this.egaHuiActionHeaderViewFrameNestedScroll = egaHuiActionHeaderViewFrameNestedScroll;
    this.egaHuiActionHeaderViewFrameToolbar = egaHuiActionHeaderViewFrameToolbar;
    this.egaLoadingAnimation = egaLoadingAnimation;
    this.egaLoadingAnimationView = egaLoadingAnimationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiActionHeaderViewFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views are added directly into it and bind then
    // searches it. A null parent fails here with message "parent" before any inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the result to parent. Its return value is ignored because
    // bind is given parent directly.
    inflater.inflate(R.layout.ega_hui_action_header_view_frame, parent);
    // findViewById returns the first match in the parent's subtree, so the frame's ids should not
    // also appear elsewhere in parent.
    return bind(parent);
  }

  @NonNull
  public static EgaHuiActionHeaderViewFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_hui_action_header_view_frame_content;
      LinearLayout egaHuiActionHeaderViewFrameContent = rootView.findViewById(id);
      if (egaHuiActionHeaderViewFrameContent == null) {
        break missingId;
      }

      id = R.id.ega_hui_action_header_view_frame_header;
      HuiActionHeaderView egaHuiActionHeaderViewFrameHeader = rootView.findViewById(id);
      if (egaHuiActionHeaderViewFrameHeader == null) {
        break missingId;
      }

      id = R.id.ega_hui_action_header_view_frame_layout;
      LinearLayout egaHuiActionHeaderViewFrameLayout = rootView.findViewById(id);
      if (egaHuiActionHeaderViewFrameLayout == null) {
        break missingId;
      }

      id = R.id.ega_hui_action_header_view_frame_nested_scroll;
      HuiRecyclerAwareNestedScrollView egaHuiActionHeaderViewFrameNestedScroll = rootView.findViewById(id);
      if (egaHuiActionHeaderViewFrameNestedScroll == null) {
        break missingId;
      }

      id = R.id.ega_hui_action_header_view_frame_toolbar;
      HuiCenteredToolbar egaHuiActionHeaderViewFrameToolbar = rootView.findViewById(id);
      if (egaHuiActionHeaderViewFrameToolbar == null) {
        break missingId;
      }

      id = R.id.ega_loading_animation;
      LottieAnimationView egaLoadingAnimation = rootView.findViewById(id);
      if (egaLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.ega_loading_animation_view;
      ConstraintLayout egaLoadingAnimationView = rootView.findViewById(id);
      if (egaLoadingAnimationView == null) {
        break missingId;
      }

      return new EgaHuiActionHeaderViewFrameBinding(rootView, egaHuiActionHeaderViewFrameContent,
          egaHuiActionHeaderViewFrameHeader, egaHuiActionHeaderViewFrameLayout,
          egaHuiActionHeaderViewFrameNestedScroll, egaHuiActionHeaderViewFrameToolbar,
          egaLoadingAnimation, egaLoadingAnimationView);
    }
    // Reached only through a break above. Example: if the toolbar is absent, the content, header,
    // layout and scroll view were found, and the two animation views were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
