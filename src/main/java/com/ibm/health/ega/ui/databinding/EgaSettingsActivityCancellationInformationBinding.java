/*
 * Exposes the views of the ega_settings_activity_cancellation_information layout as typed final
 * fields: five HuiListElementBullet items, a MaterialButton, three TextViews, a HuiFsLinkList, an
 * EgaDetailViewHeader and a HuiDvHighlight, all under a LinearLayout root. The inflate overloads
 * create the tree from that layout and pass its root to bind. bind resolves all twelve ids one
 * after another and calls the private constructor only when none is missing, so no public field is
 * ever null. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiDvHighlight;
import com.ibm.health.ui.HuiFsLinkList;
import com.ibm.health.ui.HuiListElementBullet;
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader;

public final class EgaSettingsActivityCancellationInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The five bullet fields map in order to ids ega_cancellation_info_bullet_1 through
   * ega_cancellation_info_bullet_5; each is required, so a layout with fewer bullets fails in
   * bind.
   */
  @NonNull
  public final HuiListElementBullet egaCancellationInfoBullet1;

  @NonNull
  public final HuiListElementBullet egaCancellationInfoBullet2;

  @NonNull
  public final HuiListElementBullet egaCancellationInfoBullet3;

  @NonNull
  public final HuiListElementBullet egaCancellationInfoBullet4;

  @NonNull
  public final HuiListElementBullet egaCancellationInfoBullet5;

  @NonNull
  public final MaterialButton egaCancellationInfoCancelBtn;

  @NonNull
  public final TextView egaCancellationInfoDescription;

  @NonNull
  public final HuiFsLinkList egaCancellationInfoExportLink;

  @NonNull
  public final EgaDetailViewHeader egaCancellationInfoHeader;

  @NonNull
  public final TextView egaCancellationInfoTerminateContractLabel;

  @NonNull
  public final TextView egaCancellationInfoTitle;

  /**
   * Named without the cancellation_info prefix, matching its id ega_highlight_component; it is the
   * last view bind checks.
   */
  @NonNull
  public final HuiDvHighlight egaHighlightComponent;

  /**
   * Arguments are positional and several share a type, five bullets and three TextViews, so
   * swapping two of them in the call in bind still compiles but wires views to the wrong fields.
   */
  private EgaSettingsActivityCancellationInformationBinding(@NonNull LinearLayout root,
      @NonNull HuiListElementBullet egaCancellationInfoBullet1,
      @NonNull HuiListElementBullet egaCancellationInfoBullet2,
      @NonNull HuiListElementBullet egaCancellationInfoBullet3,
      @NonNull HuiListElementBullet egaCancellationInfoBullet4,
      @NonNull HuiListElementBullet egaCancellationInfoBullet5,
      @NonNull MaterialButton egaCancellationInfoCancelBtn,
      @NonNull TextView egaCancellationInfoDescription,
      @NonNull HuiFsLinkList egaCancellationInfoExportLink,
      @NonNull EgaDetailViewHeader egaCancellationInfoHeader,
      @NonNull TextView egaCancellationInfoTerminateContractLabel,
      @NonNull TextView egaCancellationInfoTitle, @NonNull HuiDvHighlight egaHighlightComponent) {
    this.root = root;
    this.egaCancellationInfoBullet1 = egaCancellationInfoBullet1;
    this.egaCancellationInfoBullet2 = egaCancellationInfoBullet2;
    this.egaCancellationInfoBullet3 = egaCancellationInfoBullet3;
    this.egaCancellationInfoBullet4 = egaCancellationInfoBullet4;
    this.egaCancellationInfoBullet5 = egaCancellationInfoBullet5;
    this.egaCancellationInfoCancelBtn = egaCancellationInfoCancelBtn;
    this.egaCancellationInfoDescription = egaCancellationInfoDescription;
    this.egaCancellationInfoExportLink = egaCancellationInfoExportLink;
    this.egaCancellationInfoHeader = egaCancellationInfoHeader;
    this.egaCancellationInfoTerminateContractLabel = egaCancellationInfoTerminateContractLabel;
    this.egaCancellationInfoTitle = egaCancellationInfoTitle;
    this.egaHighlightComponent = egaHighlightComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EgaSettingsActivityCancellationInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes produce no layout parameters
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaSettingsActivityCancellationInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout's own root rather than parent, while
    // parent still supplies layout parameters; attaching follows separately.
    View root = inflater.inflate(R.layout.ega_settings_activity_cancellation_information, parent, false);
    // A true flag with a null parent fails here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaSettingsActivityCancellationInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // findViewById searches rootView and its descendants. Ids are tried in the order below and the
    // first absent one stops the search: if bullet_3 and the title were both missing, the
    // exception names ega_cancellation_info_bullet_3, and the title would only be reported once
    // that view is present.
    missingId: {
      id = R.id.ega_cancellation_info_bullet_1;
      HuiListElementBullet egaCancellationInfoBullet1 = rootView.findViewById(id);
      if (egaCancellationInfoBullet1 == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_info_bullet_2;
      HuiListElementBullet egaCancellationInfoBullet2 = rootView.findViewById(id);
      if (egaCancellationInfoBullet2 == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_info_bullet_3;
      HuiListElementBullet egaCancellationInfoBullet3 = rootView.findViewById(id);
      if (egaCancellationInfoBullet3 == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_info_bullet_4;
      HuiListElementBullet egaCancellationInfoBullet4 = rootView.findViewById(id);
      if (egaCancellationInfoBullet4 == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_info_bullet_5;
      HuiListElementBullet egaCancellationInfoBullet5 = rootView.findViewById(id);
      if (egaCancellationInfoBullet5 == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_info_cancel_btn;
      MaterialButton egaCancellationInfoCancelBtn = rootView.findViewById(id);
      if (egaCancellationInfoCancelBtn == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_info_description;
      TextView egaCancellationInfoDescription = rootView.findViewById(id);
      if (egaCancellationInfoDescription == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_info_export_link;
      HuiFsLinkList egaCancellationInfoExportLink = rootView.findViewById(id);
      if (egaCancellationInfoExportLink == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_info_header;
      EgaDetailViewHeader egaCancellationInfoHeader = rootView.findViewById(id);
      if (egaCancellationInfoHeader == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_info_terminate_contract_label;
      TextView egaCancellationInfoTerminateContractLabel = rootView.findViewById(id);
      if (egaCancellationInfoTerminateContractLabel == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_info_title;
      TextView egaCancellationInfoTitle = rootView.findViewById(id);
      if (egaCancellationInfoTitle == null) {
        break missingId;
      }

      id = R.id.ega_highlight_component;
      HuiDvHighlight egaHighlightComponent = rootView.findViewById(id);
      if (egaHighlightComponent == null) {
        break missingId;
      }

      // Reached only once all twelve views were found; the cast requires the view given to bind to
      // be a LinearLayout itself, or a ClassCastException is thrown.
      return new EgaSettingsActivityCancellationInformationBinding((LinearLayout) rootView,
          egaCancellationInfoBullet1, egaCancellationInfoBullet2, egaCancellationInfoBullet3,
          egaCancellationInfoBullet4, egaCancellationInfoBullet5, egaCancellationInfoCancelBtn,
          egaCancellationInfoDescription, egaCancellationInfoExportLink, egaCancellationInfoHeader,
          egaCancellationInfoTerminateContractLabel, egaCancellationInfoTitle, egaHighlightComponent);
    }
    // getResourceName gives the full package:type/entry name for the failing id, used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
