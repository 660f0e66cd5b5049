/*
 * Binds a ConstraintLayout-rooted screen with a ViewPager, a TabLayout, an action button and a
 * close button. inflate builds the tree and passes it to bind, which finds the four children by id
 * in a fixed order and throws with the resource name of the first one missing. The binding only
 * holds these references; it does not link the pager to the tabs or set any listeners.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.ibm.health.engine.R;

public final class EngineLandingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton egaLandingActionButton;

  /**
   * findViewById's result is cast to the declared type on assignment, so a view with this id but a
   * different class throws ClassCastException instead of taking the break.
   */
  @NonNull
  public final ImageButton egaLandingCloseButton;

  @NonNull
  public final ViewPager egaPager;

  @NonNull
  public final TabLayout egaTabLayout;

  private EngineLandingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton egaLandingActionButton,
      @NonNull ImageButton egaLandingCloseButton, @NonNull ViewPager egaPager,
      @NonNull TabLayout egaTabLayout) {
    this.rootView = rootView;
    this.egaLandingActionButton = egaLandingActionButton;
    this.egaLandingCloseButton = egaLandingCloseButton;
    this.egaPager = egaPager;
    this.egaTabLayout = egaTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineLandingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is created detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineLandingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the addView below needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.engine_landing_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineLandingActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.ega_landing_action_button;
      MaterialButton egaLandingActionButton = rootView.findViewById(id);
      if (egaLandingActionButton == null) {
        break missingId;
      }

      id = R.id.ega_landing_close_button;
      ImageButton egaLandingCloseButton = rootView.findViewById(id);
      if (egaLandingCloseButton == null) {
        break missingId;
      }

      // Example: for a layout missing only ega_pager, both button lookups succeed, id becomes
      // ega_pager, this lookup returns null, and the message names ega_pager; the tab layout is
      // never looked up.
      id = R.id.ega_pager;
      ViewPager egaPager = rootView.findViewById(id);
      if (egaPager == null) {
        break missingId;
      }

      id = R.id.ega_tab_layout;
      TabLayout egaTabLayout = rootView.findViewById(id);
      if (egaTabLayout == null) {
        break missingId;
      }

      return new EngineLandingActivityBinding((ConstraintLayout) rootView, egaLandingActionButton,
          egaLandingCloseButton, egaPager, egaTabLayout);
    }
    // Only reached through a break, so id always holds an id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
