/*
 * Wraps the ega_timeline_item_card layout, a ConstraintLayout with twelve exposed children: text
 * views, two divider views, a type icon, a FrameLayout card and a Guideline. Both inflate
 * overloads route through bind. bind looks up every child by id in a fixed order and builds the
 * binding only when all twelve are found. Otherwise it throws a NullPointerException naming the
 * first missing id. After that, callers work with the public fields directly, and getRoot returns
 * the ConstraintLayout itself.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaTimelineItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView egaDayItem;

  /**
   * Typed as plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View egaDividerVerticalBottom;

  @NonNull
  public final View egaDividerVerticalTop;

  @NonNull
  public final TextView egaDocumentTypeOrAppointmentHour;

  @NonNull
  public final TextView egaItemActiveTag;

  @NonNull
  public final TextView egaItemIsNew;

  @NonNull
  public final TextView egaItemSubtitle1;

  @NonNull
  public final TextView egaItemSubtitle2;

  @NonNull
  public final TextView egaItemTitle;

  @NonNull
  public final AppCompatImageView egaItemTypeIcon;

  /**
   * A FrameLayout found by ega_timeline_item_card_view; it is a child of the root, not the root
   * itself.
   */
  @NonNull
  public final FrameLayout egaTimelineItemCardView;

  /**
   * A ConstraintLayout Guideline is itself a View, which is why it can be found with findViewById
   * like the other children.
   */
  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Private, so a binding can only be obtained through inflate or bind, both of which check every
   * view first.
   */
  private EgaTimelineItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView egaDayItem, @NonNull View egaDividerVerticalBottom,
      @NonNull View egaDividerVerticalTop, @NonNull TextView egaDocumentTypeOrAppointmentHour,
      @NonNull TextView egaItemActiveTag, @NonNull TextView egaItemIsNew,
      @NonNull TextView egaItemSubtitle1, @NonNull TextView egaItemSubtitle2,
      @NonNull TextView egaItemTitle, @NonNull AppCompatImageView egaItemTypeIcon,
      @NonNull FrameLayout egaTimelineItemCardView, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.egaDayItem = egaDayItem;
    this.egaDividerVerticalBottom = egaDividerVerticalBottom;
    this.egaDividerVerticalTop = egaDividerVerticalTop;
    this.egaDocumentTypeOrAppointmentHour = egaDocumentTypeOrAppointmentHour;
    this.egaItemActiveTag = egaItemActiveTag;
    this.egaItemIsNew = egaItemIsNew;
    this.egaItemSubtitle1 = egaItemSubtitle1;
    this.egaItemSubtitle2 = egaItemSubtitle2;
    this.egaItemTitle = egaItemTitle;
    this.egaItemTypeIcon = egaItemTypeIcon;
    this.egaTimelineItemCardView = egaTimelineItemCardView;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static EgaTimelineItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaTimelineItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build fitting layout params, while attachment is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.ega_timeline_item_card, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaTimelineItemCardBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in declaration order, and each sets id before searching. If
    // ega_item_is_new is absent, for example, id stops at that value, the six lookups after it
    // never run, and the error names ega_item_is_new.
    missingId: {
      id = R.id.ega_day_item;
      TextView egaDayItem = rootView.findViewById(id);
      if (egaDayItem == null) {
        break missingId;
      }

      id = R.id.ega_divider_vertical_bottom;
      View egaDividerVerticalBottom = rootView.findViewById(id);
      if (egaDividerVerticalBottom == null) {
        break missingId;
      }

      id = R.id.ega_divider_vertical_top;
      View egaDividerVerticalTop = rootView.findViewById(id);
      if (egaDividerVerticalTop == null) {
        break missingId;
      }

      // This TextView is located like the others; nothing in bind distinguishes what text it will
      // hold.
      id = R.id.ega_document_type_or_appointment_hour;
      TextView egaDocumentTypeOrAppointmentHour = rootView.findViewById(id);
      if (egaDocumentTypeOrAppointmentHour == null) {
        break missingId;
      }

      id = R.id.ega_item_active_tag;
      TextView egaItemActiveTag = rootView.findViewById(id);
      if (egaItemActiveTag == null) {
        break missingId;
      }

      id = R.id.ega_item_is_new;
      TextView egaItemIsNew = rootView.findViewById(id);
      if (egaItemIsNew == null) {
        break missingId;
      }

      id = R.id.ega_item_subtitle_1;
      TextView egaItemSubtitle1 = rootView.findViewById(id);
      if (egaItemSubtitle1 == null) {
        break missingId;
      }

      id = R.id.ega_item_subtitle_2;
      TextView egaItemSubtitle2 = rootView.findViewById(id);
      if (egaItemSubtitle2 == null) {
        break missingId;
      }

      id = R.id.ega_item_title;
      TextView egaItemTitle = rootView.findViewById(id);
      if (egaItemTitle == null) {
        break missingId;
      }

      id = R.id.ega_item_type_icon;
      AppCompatImageView egaItemTypeIcon = rootView.findViewById(id);
      if (egaItemTypeIcon == null) {
        break missingId;
      }

      // Looked up from rootView like the rest, so a card view nested at any depth in the layout is
      // still found.
      id = R.id.ega_timeline_item_card_view;
      FrameLayout egaTimelineItemCardView = rootView.findViewById(id);
      if (egaTimelineItemCardView == null) {
        break missingId;
      }

      // The last lookup; only when it succeeds does control reach the return, so a non-null result
      // means all twelve views were found.
      id = R.id.vertical_guideline;
      Guideline verticalGuideline = rootView.findViewById(id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; another root type raises a
      // ClassCastException.
      return new EgaTimelineItemCardBinding((ConstraintLayout) rootView, egaDayItem,
          egaDividerVerticalBottom, egaDividerVerticalTop, egaDocumentTypeOrAppointmentHour,
          egaItemActiveTag, egaItemIsNew, egaItemSubtitle1, egaItemSubtitle2, egaItemTitle,
          egaItemTypeIcon, egaTimelineItemCardView, verticalGuideline);
    }
    // Converts the id left by the break into its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
