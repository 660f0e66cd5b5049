/*
 * Binds a card with a left action and a right action, each made of an icon, a title and a badge
 * count text. It also holds a barrier, a guideline, a divider and an inner ConstraintLayout.
 * inflate attaches the layout to a parent the caller must supply, then binds that parent, so the
 * parent is the root. bind looks up ten IDs in a fixed order. It returns a holder only when every
 * one is found, and otherwise throws with the name of the first ID missing.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;
import com.ibm.health.ui.separator.EgaDivider;

import java.util.Objects;

/**
 * Handles view binding for ega_two_action_card.xml
 */
public final class EgaTwoActionCardBinding implements ViewBinding {
  /**
   * The parent given to inflate or the view given to bind, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView egaLeftIconBadgeCount;

  @NonNull
  public final ImageView egaLeftIconImageView;

  @NonNull
  public final TextView egaLeftTitleView;

  @NonNull
  public final TextView egaRightIconBadgeCount;

  @NonNull
  public final ImageView egaRightIconImageView;

  @NonNull
  public final TextView egaRightTitleView;

  @NonNull
  public final Barrier egaTwoActionCardBarrier;

  @NonNull
  public final EgaDivider egaTwoActionCardContentDivider;

  @NonNull
  public final ConstraintLayout egaTwoActionCardContentView;

  @NonNull
  public final Guideline egaTwoActionCardGuide;

  /**
   * Only bind calls this, once all ten views are known to be non-null.
   */
  private EgaTwoActionCardBinding(@NonNull View rootView,
      @NonNull TextView egaLeftIconBadgeCount, @NonNull ImageView egaLeftIconImageView,
      @NonNull TextView egaLeftTitleView, @NonNull TextView egaRightIconBadgeCount,
      @NonNull ImageView egaRightIconImageView, @NonNull TextView egaRightTitleView,
      @NonNull Barrier egaTwoActionCardBarrier, @NonNull EgaDivider egaTwoActionCardContentDivider,
      @NonNull ConstraintLayout egaTwoActionCardContentView,
      @NonNull Guideline egaTwoActionCardGuide) {
    this.rootView = rootView;
    this.egaLeftIconBadgeCount = egaLeftIconBadgeCount;
    this.egaLeftIconImageView = egaLeftIconImageView;
    this.egaLeftTitleView = egaLeftTitleView;
    this.egaRightIconBadgeCount = egaRightIconBadgeCount;
    this.egaRightIconImageView = egaRightIconImageView;
    this.egaRightTitleView = egaRightTitleView;
    this.egaTwoActionCardBarrier = egaTwoActionCardBarrier;
    this.egaTwoActionCardContentDivider = egaTwoActionCardContentDivider;
    this.egaTwoActionCardContentView = egaTwoActionCardContentView;
    this.egaTwoActionCardGuide = egaTwoActionCardGuide;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaTwoActionCardBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view whose lookup failed.
    int id;
    // Each null result breaks out of this block. Reaching the code below it therefore always means
    // a view was missing. For example, a tree without the right badge count stops at that lookup,
    // and the later six are never tried.
    missingId: {
      id = R.id.ega_left_icon_badge_count;
      TextView egaLeftIconBadgeCount = rootView.findViewById(id);
      if (egaLeftIconBadgeCount == null) {
        break missingId;
      }

      id = R.id.ega_left_icon_image_view;
      ImageView egaLeftIconImageView = rootView.findViewById(id);
      if (egaLeftIconImageView == null) {
        break missingId;
      }

      id = R.id.ega_left_title_view;
      TextView egaLeftTitleView = rootView.findViewById(id);
      if (egaLeftTitleView == null) {
        break missingId;
      }

      id = R.id.ega_right_icon_badge_count;
      TextView egaRightIconBadgeCount = rootView.findViewById(id);
      if (egaRightIconBadgeCount == null) {
        break missingId;
      }

      id = R.id.ega_right_icon_image_view;
      ImageView egaRightIconImageView = rootView.findViewById(id);
      if (egaRightIconImageView == null) {
        break missingId;
      }

      id = R.id.ega_right_title_view;
      TextView egaRightTitleView = rootView.findViewById(id);
      if (egaRightTitleView == null) {
        break missingId;
      }

      // The barrier and guideline only shape the layout, yet they are still required; a tree
      // without them makes bind throw.
      id = R.id.ega_two_action_card_barrier;
      Barrier egaTwoActionCardBarrier = rootView.findViewById(id);
      if (egaTwoActionCardBarrier == null) {
        break missingId;
      }

      id = R.id.ega_two_action_card_content_divider;
      EgaDivider egaTwoActionCardContentDivider = rootView.findViewById(id);
      if (egaTwoActionCardContentDivider == null) {
        break missingId;
      }

      id = R.id.ega_two_action_card_content_view;
      ConstraintLayout egaTwoActionCardContentView = rootView.findViewById(id);
      if (egaTwoActionCardContentView == null) {
        break missingId;
      }

      id = R.id.ega_two_action_card_guide;
      Guideline egaTwoActionCardGuide = rootView.findViewById(id);
      if (egaTwoActionCardGuide == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new EgaTwoActionCardBinding(rootView, egaLeftIconBadgeCount, egaLeftIconImageView,
          egaLeftTitleView, egaRightIconBadgeCount, egaRightIconImageView, egaRightTitleView,
          egaTwoActionCardBarrier, egaTwoActionCardContentDivider, egaTwoActionCardContentView,
          egaTwoActionCardGuide);
    }
    // Turns the failed numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaTwoActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nothing to inflate into or bind, so it is rejected at once.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent. Its return value is not needed
    // because the parent itself is searched.
    inflater.inflate(R.layout.ega_two_action_card, parent);
    return bind(parent);
  }
}
