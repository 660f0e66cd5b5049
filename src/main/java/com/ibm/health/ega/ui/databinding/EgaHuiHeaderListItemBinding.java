/*
 * Binds the header list item layout: a linear layout root that contains an action header view and
 * an action card. bind treats the root itself as the content container and finds the header and
 * card by id, stopping at the first one not found. inflate inflates the layout and then calls
 * bind.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderView;

/**
 * BindingLayout class from viewBinding of layout file ega_hui_header_list_item.xml
 */
public final class EgaHuiHeaderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, since bind takes the root as the content view
   * instead of looking up a child.
   */
  @NonNull
  public final LinearLayout egaHuiActionHeaderViewFrameContent;

  @NonNull
  public final HuiActionHeaderView egaHuiActionHeaderViewFrameHeader;

  @NonNull
  public final HuiActionCard egaTimelineActionCard;

  private EgaHuiHeaderListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout egaHuiActionHeaderViewFrameContent,
      @NonNull HuiActionHeaderView egaHuiActionHeaderViewFrameHeader,
      @NonNull HuiActionCard egaTimelineActionCard) {
    this.rootView = rootView;
    this.egaHuiActionHeaderViewFrameContent = egaHuiActionHeaderViewFrameContent;
    this.egaHuiActionHeaderViewFrameHeader = egaHuiActionHeaderViewFrameHeader;
    this.egaTimelineActionCard = egaTimelineActionCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiHeaderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout parameters from,
    // and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiHeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_hui_header_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiHeaderListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If the header is found but the card is not, id holds
    // R.id.ega_timeline_action_card at the break and the error names that view.
    missingId: {
      LinearLayout egaHuiActionHeaderViewFrameContent = (LinearLayout) rootView;

      id = R.id.ega_hui_action_header_view_frame_header;
      HuiActionHeaderView egaHuiActionHeaderViewFrameHeader = rootView.findViewById(id);
      if (egaHuiActionHeaderViewFrameHeader == null) {
        break missingId;
      }

      id = R.id.ega_timeline_action_card;
      HuiActionCard egaTimelineActionCard = rootView.findViewById(id);
      if (egaTimelineActionCard == null) {
        break missingId;
      }

      return new EgaHuiHeaderListItemBinding((LinearLayout) rootView,
          egaHuiActionHeaderViewFrameContent, egaHuiActionHeaderViewFrameHeader,
          egaTimelineActionCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
