/*
 * Exposes the views of the ega_settings_activity_contract_information layout as typed final
 * fields: a Button, three TextViews, four HuiListElementBullet items, an EgaDetailViewHeader and a
 * HuiTextViewWebLink, under a LinearLayout root. The inflate overloads build the tree from that
 * layout and pass its root to bind. bind finds all ten ids in order and constructs the binding
 * only when every one is present, so no public field can be null. The first missing id ends bind
 * with a NullPointerException naming it.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiListElementBullet;
import com.ibm.health.ui.HuiTextViewWebLink;
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader;

public final class EgaSettingsActivityContractInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Typed as a plain Button, while the cancellation layouts bind a MaterialButton; the view
   * carrying this id must be a Button or subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button egaContractInformationCancelBtn;

  @NonNull
  public final TextView egaContractInformationContact;

  @NonNull
  public final TextView egaContractInformationContactText;

  /**
   * The four description fields are bullet items mapped in order to ids
   * ega_contract_information_description_1 through _4, each required by bind.
   */
  @NonNull
  public final HuiListElementBullet egaContractInformationDescription1;

  @NonNull
  public final HuiListElementBullet egaContractInformationDescription2;

  @NonNull
  public final HuiListElementBullet egaContractInformationDescription3;

  @NonNull
  public final HuiListElementBullet egaContractInformationDescription4;

  @NonNull
  public final EgaDetailViewHeader egaContractInformationHeader;

  @NonNull
  public final HuiTextViewWebLink egaContractInformationLinkBar;

  @NonNull
  public final TextView egaContractInformationTitle;

  /**
   * Private and positional: the four bullets share a type and so do the three TextViews, so
   * reordering arguments in bind's call compiles yet swaps views between fields.
   */
  private EgaSettingsActivityContractInformationBinding(@NonNull LinearLayout root,
      @NonNull Button egaContractInformationCancelBtn,
      @NonNull TextView egaContractInformationContact,
      @NonNull TextView egaContractInformationContactText,
      @NonNull HuiListElementBullet egaContractInformationDescription1,
      @NonNull HuiListElementBullet egaContractInformationDescription2,
      @NonNull HuiListElementBullet egaContractInformationDescription3,
      @NonNull HuiListElementBullet egaContractInformationDescription4,
      @NonNull EgaDetailViewHeader egaContractInformationHeader,
      @NonNull HuiTextViewWebLink egaContractInformationLinkBar,
      @NonNull TextView egaContractInformationTitle) {
    this.root = root;
    this.egaContractInformationCancelBtn = egaContractInformationCancelBtn;
    this.egaContractInformationContact = egaContractInformationContact;
    this.egaContractInformationContactText = egaContractInformationContactText;
    this.egaContractInformationDescription1 = egaContractInformationDescription1;
    this.egaContractInformationDescription2 = egaContractInformationDescription2;
    this.egaContractInformationDescription3 = egaContractInformationDescription3;
    this.egaContractInformationDescription4 = egaContractInformationDescription4;
    this.egaContractInformationHeader = egaContractInformationHeader;
    this.egaContractInformationLinkBar = egaContractInformationLinkBar;
    this.egaContractInformationTitle = egaContractInformationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EgaSettingsActivityContractInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes give no layout parameters until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaSettingsActivityContractInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root instead of parent, which bind
    // needs; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.ega_settings_activity_contract_information, parent, false);
    // A true flag requires a non-null parent, as addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaSettingsActivityContractInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // findViewById searches rootView and all descendants. Lookups run in the order below and stop
    // at the first failure: with contact_text and link_bar both missing, the message names
    // ega_contract_information_contact_text.
    missingId: {
      id = R.id.ega_contract_information_cancel_btn;
      Button egaContractInformationCancelBtn = rootView.findViewById(id);
      if (egaContractInformationCancelBtn == null) {
        break missingId;
      }

      id = R.id.ega_contract_information_contact;
      TextView egaContractInformationContact = rootView.findViewById(id);
      if (egaContractInformationContact == null) {
        break missingId;
      }

      id = R.id.ega_contract_information_contact_text;
      TextView egaContractInformationContactText = rootView.findViewById(id);
      if (egaContractInformationContactText == null) {
        break missingId;
      }

      id = R.id.ega_contract_information_description_1;
      HuiListElementBullet egaContractInformationDescription1 = rootView.findViewById(id);
      if (egaContractInformationDescription1 == null) {
        break missingId;
      }

      id = R.id.ega_contract_information_description_2;
      HuiListElementBullet egaContractInformationDescription2 = rootView.findViewById(id);
      if (egaContractInformationDescription2 == null) {
        break missingId;
      }

      id = R.id.ega_contract_information_description_3;
      HuiListElementBullet egaContractInformationDescription3 = rootView.findViewById(id);
      if (egaContractInformationDescription3 == null) {
        break missingId;
      }

      id = R.id.ega_contract_information_description_4;
      HuiListElementBullet egaContractInformationDescription4 = rootView.findViewById(id);
      if (egaContractInformationDescription4 == null) {
        break missingId;
      }

      id = R.id.ega_contract_information_header;
      EgaDetailViewHeader egaContractInformationHeader = rootView.findViewById(id);
      if (egaContractInformationHeader == null) {
        break missingId;
      }

      id = R.id.ega_contract_information_link_bar;
      HuiTextViewWebLink egaContractInformationLinkBar = rootView.findViewById(id);
      if (egaContractInformationLinkBar == null) {
        break missingId;
      }

      id = R.id.ega_contract_information_title;
      TextView egaContractInformationTitle = rootView.findViewById(id);
      if (egaContractInformationTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; rootView must itself be a LinearLayout or the
      // cast throws ClassCastException.
      return new EgaSettingsActivityContractInformationBinding((LinearLayout) rootView,
          egaContractInformationCancelBtn, egaContractInformationContact,
          egaContractInformationContactText, egaContractInformationDescription1,
          egaContractInformationDescription2, egaContractInformationDescription3,
          egaContractInformationDescription4, egaContractInformationHeader,
          egaContractInformationLinkBar, egaContractInformationTitle);
    }
    // getResourceName converts the int id to its full resource name so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
