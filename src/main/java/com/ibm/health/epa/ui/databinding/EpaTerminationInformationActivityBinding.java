/*
 * Binds the views of the epa_termination_information_activity layout to typed fields, so callers
 * reach them without doing their own lookups. A caller either uses an inflate overload, which
 * inflates the layout and passes its top view to bind, or calls bind directly on a view that is
 * already inflated. bind looks up each required view by id in a fixed order. It then either builds
 * the binding through the private constructor or throws, naming the first id it could not find.
 * The top view must be a HuiActionHeaderViewFrame, and that one object serves as both the root and
 * the header field.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.HuiTextViewWebLink;

public final class EpaTerminationInformationActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final TextView contractActionTerminationDesc;

  @NonNull
  public final TextView contractTerminationCancellationText;

  @NonNull
  public final HuiInfoBlock contractTerminationInfoBlock;

  @NonNull
  public final LinearLayout contractTerminationTextWithToggle;

  @NonNull
  public final LinearLayout contractTerminationTextWithoutToggle;

  @NonNull
  public final HuiTextViewWebLink egaContractPhoneNumber;

  @NonNull
  public final HuiTextViewWebLink epaContractFaqs;

  @NonNull
  public final TextView epaContractRevocation;

  @NonNull
  public final TextView epaContractTerminatedText;

  @NonNull
  public final TextView epaContractTerminationBtn;

  /**
   * This view is not found by id. bind fills it with the root view itself, so this field and
   * getRoot() hold one frame.
   */
  @NonNull
  public final HuiActionHeaderViewFrame epaTerminationInformationHeader;

  @NonNull
  public final TextView settingsContractActionRevocationDescription;

  /**
   * Private, so bind is the only way to create an instance. bind calls it only after every view
   * has been found, so no field is ever null.
   */
  private EpaTerminationInformationActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull TextView contractActionTerminationDesc,
      @NonNull TextView contractTerminationCancellationText,
      @NonNull HuiInfoBlock contractTerminationInfoBlock,
      @NonNull LinearLayout contractTerminationTextWithToggle,
      @NonNull LinearLayout contractTerminationTextWithoutToggle,
      @NonNull HuiTextViewWebLink egaContractPhoneNumber,
      @NonNull HuiTextViewWebLink epaContractFaqs, @NonNull TextView epaContractRevocation,
      @NonNull TextView epaContractTerminatedText, @NonNull TextView epaContractTerminationBtn,
      @NonNull HuiActionHeaderViewFrame epaTerminationInformationHeader,
      @NonNull TextView settingsContractActionRevocationDescription) {
    this.rootView = rootView;
    this.contractActionTerminationDesc = contractActionTerminationDesc;
    this.contractTerminationCancellationText = contractTerminationCancellationText;
    this.contractTerminationInfoBlock = contractTerminationInfoBlock;
    this.contractTerminationTextWithToggle = contractTerminationTextWithToggle;
    this.contractTerminationTextWithoutToggle = contractTerminationTextWithoutToggle;
    this.egaContractPhoneNumber = egaContractPhoneNumber;
    this.epaContractFaqs = epaContractFaqs;
    this.epaContractRevocation = epaContractRevocation;
    this.epaContractTerminatedText = epaContractTerminatedText;
    this.epaContractTerminationBtn = epaContractTerminationBtn;
    this.epaTerminationInformationHeader = epaTerminationInformationHeader;
    this.settingsContractActionRevocationDescription = settingsContractActionRevocationDescription;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaTerminationInformationActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is attached
    // nowhere. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaTerminationInformationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the layout's
    // own top view rather than parent. parent is used only to build that view's layout params.
    View root = inflater.inflate(R.layout.epa_termination_information_activity, parent, false);
    // The view is attached by hand so that root stays the view handed to bind. If attachToParent
    // is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaTerminationInformationActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return. id still holds
    // the id that failed, so the code after the block can name it.
    missingId: {
      id = R.id.contract_action_termination_desc;
      // findViewById checks the root itself and then its descendants, so a matching view anywhere
      // in the inflated tree is accepted.
      TextView contractActionTerminationDesc = rootView.findViewById(id);
      if (contractActionTerminationDesc == null) {
        break missingId;
      }

      id = R.id.contract_termination_cancellation_text;
      TextView contractTerminationCancellationText = rootView.findViewById(id);
      if (contractTerminationCancellationText == null) {
        break missingId;
      }

      id = R.id.contract_termination_info_block;
      HuiInfoBlock contractTerminationInfoBlock = rootView.findViewById(id);
      if (contractTerminationInfoBlock == null) {
        break missingId;
      }

      id = R.id.contract_termination_text_with_toggle;
      LinearLayout contractTerminationTextWithToggle = rootView.findViewById(id);
      if (contractTerminationTextWithToggle == null) {
        break missingId;
      }

      id = R.id.contract_termination_text_without_toggle;
      LinearLayout contractTerminationTextWithoutToggle = rootView.findViewById(id);
      if (contractTerminationTextWithoutToggle == null) {
        break missingId;
      }

      id = R.id.ega_contract_phone_number;
      HuiTextViewWebLink egaContractPhoneNumber = rootView.findViewById(id);
      if (egaContractPhoneNumber == null) {
        break missingId;
      }

      id = R.id.epa_contract_faqs;
      HuiTextViewWebLink epaContractFaqs = rootView.findViewById(id);
      if (epaContractFaqs == null) {
        break missingId;
      }

      id = R.id.epa_contract_revocation;
      TextView epaContractRevocation = rootView.findViewById(id);
      if (epaContractRevocation == null) {
        break missingId;
      }

      id = R.id.epa_contract_terminated_text;
      TextView epaContractTerminatedText = rootView.findViewById(id);
      if (epaContractTerminatedText == null) {
        break missingId;
      }

      id = R.id.epa_contract_termination_btn;
      TextView epaContractTerminationBtn = rootView.findViewById(id);
      if (epaContractTerminationBtn == null) {
        break missingId;
      }

      // No lookup happens here because the header is the root itself. If the root is not a
      // HuiActionHeaderViewFrame, this cast throws ClassCastException before the remaining lookup
      // runs.
      HuiActionHeaderViewFrame epaTerminationInformationHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.settings_contract_action_revocation_description;
      TextView settingsContractActionRevocationDescription = rootView.findViewById(id);
      if (settingsContractActionRevocationDescription == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have returned a view. The root is cast again here for
      // the constructor's first argument.
      return new EpaTerminationInformationActivityBinding((HuiActionHeaderViewFrame) rootView,
          contractActionTerminationDesc, contractTerminationCancellationText,
          contractTerminationInfoBlock, contractTerminationTextWithToggle,
          contractTerminationTextWithoutToggle, egaContractPhoneNumber, epaContractFaqs,
          epaContractRevocation, epaContractTerminatedText, epaContractTerminationBtn,
          epaTerminationInformationHeader, settingsContractActionRevocationDescription);
    }
    // getResourceName turns the numeric id into package:type/entry form. For example, a missing
    // epa_contract_faqs view gives a message ending in id/epa_contract_faqs.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block. It fires only when the given tree
    // lacks one of the required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
