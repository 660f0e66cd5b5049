/*
 * Gives typed access to the detail view frame: a header, a detail card, a status view and two
 * linear layouts for layout and content. As with the other parent-rooted bindings, inflate places
 * the layout's views in the required parent and binds that parent. bind searches five ids in a
 * fixed order and throws with the first missing one's name. The card, status view and header
 * fields use their own view classes, so a view of another class under those ids throws
 * ClassCastException at assignment.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.HuiDetailCard;
import com.ibm.health.ui.HuiDetailStatusView;
import com.ibm.health.ui.R;
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader;

import java.util.Objects;

public final class EgaDetailViewFrameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HuiDetailCard egaDetailCard;

  @NonNull
  public final HuiDetailStatusView egaDetailStatusView;

  @NonNull
  public final LinearLayout egaDetailViewContent;

  @NonNull
  public final LinearLayout egaDetailViewLayout;

  @NonNull
  public final EgaDetailViewHeader egaDvHeader;

  private EgaDetailViewFrameBinding(@NonNull View rootView,
      @NonNull HuiDetailCard egaDetailCard, @NonNull HuiDetailStatusView egaDetailStatusView,
      @NonNull LinearLayout egaDetailViewContent, @NonNull LinearLayout egaDetailViewLayout,
      @NonNull EgaDetailViewHeader egaDvHeader) {
    this.rootView = rootView;
    this.egaDetailCard = egaDetailCard;
    this.egaDetailStatusView = egaDetailStatusView;
    this.egaDetailViewContent = egaDetailViewContent;
    this.egaDetailViewLayout = egaDetailViewLayout;
    this.egaDvHeader = egaDvHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory because getRoot will return it; null is rejected with the message
   * "parent" before anything is inflated.
   */
  @NonNull
  public static EgaDetailViewFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_detail_view_frame, parent);
    return bind(parent);
  }

  @NonNull
  public static EgaDetailViewFrameBinding bind(@NonNull View rootView) {
    // Looks up each required child; the last id tried names the missing view.
    int id;
    missingId: {
      id = R.id.ega_detail_card;
      HuiDetailCard egaDetailCard = rootView.findViewById(id);
      if (egaDetailCard == null) {
        break missingId;
      }

      id = R.id.ega_detail_status_view;
      HuiDetailStatusView egaDetailStatusView = rootView.findViewById(id);
      if (egaDetailStatusView == null) {
        break missingId;
      }

      id = R.id.ega_detail_view_content;
      LinearLayout egaDetailViewContent = rootView.findViewById(id);
      if (egaDetailViewContent == null) {
        break missingId;
      }

      id = R.id.ega_detail_view_layout;
      LinearLayout egaDetailViewLayout = rootView.findViewById(id);
      if (egaDetailViewLayout == null) {
        break missingId;
      }

      // The header is looked up last, so it is reported only when the card, the status view and
      // both layouts are all present.
      id = R.id.ega_dv_header;
      EgaDetailViewHeader egaDvHeader = rootView.findViewById(id);
      if (egaDvHeader == null) {
        break missingId;
      }

      return new EgaDetailViewFrameBinding(rootView, egaDetailCard, egaDetailStatusView,
          egaDetailViewContent, egaDetailViewLayout, egaDvHeader);
    }
    // If ega_detail_view_content is absent, the card and status view have passed and the message
    // names ega_detail_view_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
