/*
 * Collects typed references to the sick leave timeline item: a SickLeaveItemView root plus its day
 * text, two vertical dividers, title and subtitle texts, arrow image, card container and a
 * vertical guideline. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the eight children one by one in a fixed order and aborts at the first missing one, so
 * a constructed binding always has every field non-null.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.timeline.view.SickLeaveItemView;

public final class EgaTimelineSickLeaveBinding implements ViewBinding {

  @NonNull
  private final SickLeaveItemView rootView;

  @NonNull
  public final TextView egaDayItem;

  /**
   * Held as a plain View, so any view type with this ID satisfies the lookup.
   */
  @NonNull
  public final View egaDividerVerticalBottom;

  @NonNull
  public final View egaDividerVerticalTop;

  @NonNull
  public final TextView egaItemSubtitle1;

  @NonNull
  public final TextView egaItemTitle;

  @NonNull
  public final ImageView egaSickLeaveArrow;

  @NonNull
  public final FrameLayout egaTimelineItemCardView;

  @NonNull
  public final Guideline verticalGuideline;

  private EgaTimelineSickLeaveBinding(@NonNull SickLeaveItemView rootView,
      @NonNull TextView egaDayItem, @NonNull View egaDividerVerticalBottom,
      @NonNull View egaDividerVerticalTop, @NonNull TextView egaItemSubtitle1,
      @NonNull TextView egaItemTitle, @NonNull ImageView egaSickLeaveArrow,
      @NonNull FrameLayout egaTimelineItemCardView, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.egaDayItem = egaDayItem;
    this.egaDividerVerticalBottom = egaDividerVerticalBottom;
    this.egaDividerVerticalTop = egaDividerVerticalTop;
    this.egaItemSubtitle1 = egaItemSubtitle1;
    this.egaItemTitle = egaItemTitle;
    this.egaSickLeaveArrow = egaSickLeaveArrow;
    this.egaTimelineItemCardView = egaTimelineItemCardView;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public SickLeaveItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaTimelineSickLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it is not attached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaTimelineSickLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView rather than to the inflater, so a non-null parent is required
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_timeline_sick_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaTimelineSickLeaveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: day, bottom divider, top divider, subtitle, title, arrow, card,
    // guideline. Only the first absent ID is reported, even if later ones are also missing.
    missingId: {
      id = R.id.ega_day_item;
      TextView egaDayItem = rootView.findViewById(id);
      if (egaDayItem == null) {
        break missingId;
      }

      id = R.id.ega_divider_vertical_bottom;
      // Both dividers are typed as View, so the layout can use any widget there without breaking
      // this lookup.
      View egaDividerVerticalBottom = rootView.findViewById(id);
      if (egaDividerVerticalBottom == null) {
        break missingId;
      }

      id = R.id.ega_divider_vertical_top;
      View egaDividerVerticalTop = rootView.findViewById(id);
      if (egaDividerVerticalTop == null) {
        break missingId;
      }

      id = R.id.ega_item_subtitle_1;
      TextView egaItemSubtitle1 = rootView.findViewById(id);
      if (egaItemSubtitle1 == null) {
        break missingId;
      }

      id = R.id.ega_item_title;
      TextView egaItemTitle = rootView.findViewById(id);
      if (egaItemTitle == null) {
        break missingId;
      }

      id = R.id.ega_sick_leave_arrow;
      ImageView egaSickLeaveArrow = rootView.findViewById(id);
      if (egaSickLeaveArrow == null) {
        break missingId;
      }

      id = R.id.ega_timeline_item_card_view;
      FrameLayout egaTimelineItemCardView = rootView.findViewById(id);
      if (egaTimelineItemCardView == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      // A Guideline is a ConstraintLayout helper view, so it is found by ID like any child.
      Guideline verticalGuideline = rootView.findViewById(id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a SickLeaveItemView.
      return new EgaTimelineSickLeaveBinding((SickLeaveItemView) rootView, egaDayItem,
          egaDividerVerticalBottom, egaDividerVerticalTop, egaItemSubtitle1, egaItemTitle,
          egaSickLeaveArrow, egaTimelineItemCardView, verticalGuideline);
    }
    // For example, if the title view is missing, the day, divider and subtitle lookups succeed and
    // id is left at ega_item_title, so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
