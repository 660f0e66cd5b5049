/*
 * Binds the access-of-information screen's layout to typed fields so callers reach its views
 * without their own lookups. Callers either call inflate, which builds the layout and passes its
 * root to bind, or call bind directly on a view tree they already have. bind looks up ten child
 * views by id in a fixed order and stops at the first one it cannot find. It then throws a
 * NullPointerException naming that id, so a returned binding always holds every view. The header
 * field is not looked up: it is the root view itself, cast to HuiActionHeaderViewFrame.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

/**
 * Immutable holder for the root and eleven public view references, created only through bind, so
 * no field is ever null once an instance exists.
 */
public final class EngineSettingsAccessOfInfoFragmentBinding implements ViewBinding {
  /**
   * The same object bind received; getRoot hands it out, for example for a fragment to return as
   * its content view.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final TextView egaAccessInfoDataExportTitle;

  @NonNull
  public final TextView egaAccessInfoDataSectionDescriptionParagraph;

  @NonNull
  public final TextView egaAccessInfoFaqTitle;

  @NonNull
  public final TextView egaAccessInfoGeneralParagraph;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of searching for a
   * child with a header id.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaAccessInfoHeader;

  @NonNull
  public final TextView egaAccessInfoPrivacyParagraph;

  @NonNull
  public final TextView egaAccessInfoPrivacyTitle;

  @NonNull
  public final LinearLayout egaAccessInfoProfileAgreementContainer;

  @NonNull
  public final TextView egaAccessInfoProfileAgreementParagraph;

  @NonNull
  public final LinearLayout egaAccessInfoProfileContainer;

  @NonNull
  public final TextView egaAccessInfoProfileDescriptionParagraph;

  /**
   * Private so that instances come only from bind, after every view has passed its null check; it
   * only stores the references.
   */
  private EngineSettingsAccessOfInfoFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull TextView egaAccessInfoDataExportTitle,
      @NonNull TextView egaAccessInfoDataSectionDescriptionParagraph,
      @NonNull TextView egaAccessInfoFaqTitle, @NonNull TextView egaAccessInfoGeneralParagraph,
      @NonNull HuiActionHeaderViewFrame egaAccessInfoHeader,
      @NonNull TextView egaAccessInfoPrivacyParagraph, @NonNull TextView egaAccessInfoPrivacyTitle,
      @NonNull LinearLayout egaAccessInfoProfileAgreementContainer,
      @NonNull TextView egaAccessInfoProfileAgreementParagraph,
      @NonNull LinearLayout egaAccessInfoProfileContainer,
      @NonNull TextView egaAccessInfoProfileDescriptionParagraph) {
    this.rootView = rootView;
    this.egaAccessInfoDataExportTitle = egaAccessInfoDataExportTitle;
    this.egaAccessInfoDataSectionDescriptionParagraph = egaAccessInfoDataSectionDescriptionParagraph;
    this.egaAccessInfoFaqTitle = egaAccessInfoFaqTitle;
    this.egaAccessInfoGeneralParagraph = egaAccessInfoGeneralParagraph;
    this.egaAccessInfoHeader = egaAccessInfoHeader;
    this.egaAccessInfoPrivacyParagraph = egaAccessInfoPrivacyParagraph;
    this.egaAccessInfoPrivacyTitle = egaAccessInfoPrivacyTitle;
    this.egaAccessInfoProfileAgreementContainer = egaAccessInfoProfileAgreementContainer;
    this.egaAccessInfoProfileAgreementParagraph = egaAccessInfoProfileAgreementParagraph;
    this.egaAccessInfoProfileContainer = egaAccessInfoProfileContainer;
    this.egaAccessInfoProfileDescriptionParagraph = egaAccessInfoProfileDescriptionParagraph;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineSettingsAccessOfInfoFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineSettingsAccessOfInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches manually below, because with true LayoutInflater returns
    // the parent and bind would then run on the wrong view. The parent is passed only so the root
    // gets layout params suited to it.
    View root = inflater.inflate(R.layout.engine_settings_access_of_info_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineSettingsAccessOfInfoFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a break it names the one that
    // was missing.
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared error code
    // below, without a separate throw for each view.
    missingId: {
      id = R.id.ega_access_info_data_export_title;
      TextView egaAccessInfoDataExportTitle = rootView.findViewById(id);
      if (egaAccessInfoDataExportTitle == null) {
        break missingId;
      }

      id = R.id.ega_access_info_data_section_description_paragraph;
      TextView egaAccessInfoDataSectionDescriptionParagraph = rootView.findViewById(id);
      if (egaAccessInfoDataSectionDescriptionParagraph == null) {
        break missingId;
      }

      id = R.id.ega_access_info_faq_title;
      TextView egaAccessInfoFaqTitle = rootView.findViewById(id);
      if (egaAccessInfoFaqTitle == null) {
        break missingId;
      }

      id = R.id.ega_access_info_general_paragraph;
      TextView egaAccessInfoGeneralParagraph = rootView.findViewById(id);
      if (egaAccessInfoGeneralParagraph == null) {
        break missingId;
      }

      // Not a lookup: the root is cast, so a root of another type fails here with a
      // ClassCastException rather than the missing-view error. id keeps its previous value.
      HuiActionHeaderViewFrame egaAccessInfoHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_access_info_privacy_paragraph;
      TextView egaAccessInfoPrivacyParagraph = rootView.findViewById(id);
      if (egaAccessInfoPrivacyParagraph == null) {
        break missingId;
      }

      id = R.id.ega_access_info_privacy_title;
      TextView egaAccessInfoPrivacyTitle = rootView.findViewById(id);
      if (egaAccessInfoPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.ega_access_info_profile_agreement_container;
      LinearLayout egaAccessInfoProfileAgreementContainer = rootView.findViewById(id);
      if (egaAccessInfoProfileAgreementContainer == null) {
        break missingId;
      }

      id = R.id.ega_access_info_profile_agreement_paragraph;
      TextView egaAccessInfoProfileAgreementParagraph = rootView.findViewById(id);
      if (egaAccessInfoProfileAgreementParagraph == null) {
        break missingId;
      }

      id = R.id.ega_access_info_profile_container;
      LinearLayout egaAccessInfoProfileContainer = rootView.findViewById(id);
      if (egaAccessInfoProfileContainer == null) {
        break missingId;
      }

      id = R.id.ega_access_info_profile_description_paragraph;
      TextView egaAccessInfoProfileDescriptionParagraph = rootView.findViewById(id);
      if (egaAccessInfoProfileDescriptionParagraph == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is cast again for the rootView field
      // and also passed as the header.
      return new EngineSettingsAccessOfInfoFragmentBinding((HuiActionHeaderViewFrame) rootView,
          egaAccessInfoDataExportTitle, egaAccessInfoDataSectionDescriptionParagraph,
          egaAccessInfoFaqTitle, egaAccessInfoGeneralParagraph, egaAccessInfoHeader,
          egaAccessInfoPrivacyParagraph, egaAccessInfoPrivacyTitle,
          egaAccessInfoProfileAgreementContainer, egaAccessInfoProfileAgreementParagraph,
          egaAccessInfoProfileContainer, egaAccessInfoProfileDescriptionParagraph);
    }
    // Reached only by a break. For example, if the FAQ title is absent, id is
    // R.id.ega_access_info_faq_title and the message ends with that resource's full name in
    // package:id/ega_access_info_faq_title form. Lookups after the failing one never run, so only
    // the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
