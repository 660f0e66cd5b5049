/*
 * Binds the care provider summary layout, a LinearLayout root, to typed fields: a nested
 * LinearLayout container, three HuiFsParagraph views and a HuiFsHeader title. Callers reach bind
 * either directly with an existing root or through the inflate overloads. bind looks up the five
 * children in a fixed order before calling the private constructor. The constructor only stores
 * references and bind does all the null checking, so a new field needs a lookup there plus a
 * matching constructor parameter and assignment.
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
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiFsParagraph;

/**
 * The binding of the ega_care_provider_summary_fragment layout file
 */
public final class EgaCareProviderSummaryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A container view separate from rootView. Both are LinearLayouts, so mixing the two up compiles
   * without any complaint.
   */
  @NonNull
  public final LinearLayout egaCareProviderSummaryContainer;

  @NonNull
  public final HuiFsParagraph egaCareProviderSummaryDocuments;

  @NonNull
  public final HuiFsParagraph egaCareProviderSummaryEmpty;

  @NonNull
  public final HuiFsParagraph egaCareProviderSummaryParagraph;

  @NonNull
  public final HuiFsHeader egaCareProviderSummaryTitle;

  private EgaCareProviderSummaryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout egaCareProviderSummaryContainer,
      @NonNull HuiFsParagraph egaCareProviderSummaryDocuments,
      @NonNull HuiFsParagraph egaCareProviderSummaryEmpty,
      @NonNull HuiFsParagraph egaCareProviderSummaryParagraph,
      @NonNull HuiFsHeader egaCareProviderSummaryTitle) {
    this.rootView = rootView;
    this.egaCareProviderSummaryContainer = egaCareProviderSummaryContainer;
    this.egaCareProviderSummaryDocuments = egaCareProviderSummaryDocuments;
    this.egaCareProviderSummaryEmpty = egaCareProviderSummaryEmpty;
    this.egaCareProviderSummaryParagraph = egaCareProviderSummaryParagraph;
    this.egaCareProviderSummaryTitle = egaCareProviderSummaryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCareProviderSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCareProviderSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, while parent still supplies
    // layout params; the explicit addView below attaches only when asked.
    View root = inflater.inflate(R.layout.ega_care_provider_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCareProviderSummaryFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID when leaving the block.
    int id;
    missingId: {
      // Checks follow the constructor's parameter order. If the documents paragraph and the title
      // header were both absent, the exception would name only the documents view, because the
      // first failing lookup breaks out.
      id = R.id.ega_care_provider_summary_container;
      LinearLayout egaCareProviderSummaryContainer = rootView.findViewById(id);
      if (egaCareProviderSummaryContainer == null) {
        break missingId;
      }

      id = R.id.ega_care_provider_summary_documents;
      HuiFsParagraph egaCareProviderSummaryDocuments = rootView.findViewById(id);
      if (egaCareProviderSummaryDocuments == null) {
        break missingId;
      }

      id = R.id.ega_care_provider_summary_empty;
      HuiFsParagraph egaCareProviderSummaryEmpty = rootView.findViewById(id);
      if (egaCareProviderSummaryEmpty == null) {
        break missingId;
      }

      id = R.id.ega_care_provider_summary_paragraph;
      HuiFsParagraph egaCareProviderSummaryParagraph = rootView.findViewById(id);
      if (egaCareProviderSummaryParagraph == null) {
        break missingId;
      }

      id = R.id.ega_care_provider_summary_title;
      HuiFsHeader egaCareProviderSummaryTitle = rootView.findViewById(id);
      if (egaCareProviderSummaryTitle == null) {
        break missingId;
      }

      // The three HuiFsParagraph arguments share a type, so swapping their order would still
      // compile but would wire the wrong views to the fields.
      return new EgaCareProviderSummaryFragmentBinding((LinearLayout) rootView,
          egaCareProviderSummaryContainer, egaCareProviderSummaryDocuments,
          egaCareProviderSummaryEmpty, egaCareProviderSummaryParagraph, egaCareProviderSummaryTitle);
    }
    // Any child missing from the inflated tree surfaces here as a NullPointerException, rather
    // than as a null field later on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
