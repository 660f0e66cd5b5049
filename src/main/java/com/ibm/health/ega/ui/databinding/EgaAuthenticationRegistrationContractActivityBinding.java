/*
 * Gives typed access to the registration contract screen. Its LinearLayout root has descendants
 * that include five LinearLayouts, five TextViews, four LottieAnimationViews, an accept
 * MaterialButton, a data privacy checkbox, highlight and paragraph views, an AppCompatTextView and
 * a nested ScrollView. Both inflate methods create the view tree and pass it to bind, which
 * resolves all twenty-one children by id in a fixed order. The binding is built only when every
 * lookup succeeds; the first view not found aborts with a NullPointerException naming its id.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiDvHighlight;
import com.ibm.health.ui.HuiFsCheckbox;
import com.ibm.health.ui.HuiFsParagraph;

public final class EgaAuthenticationRegistrationContractActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the LinearLayout type that bind casts the root
   * to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view found under the matching R.id constant in bind and never
   * changes afterward. Changing an id in the layout therefore means updating the lookup, this
   * field and the constructor together.
   */
  @NonNull
  public final LinearLayout egaRegistraionContainerFour;

  @NonNull
  public final LinearLayout egaRegistraionContainerOne;

  @NonNull
  public final LinearLayout egaRegistraionContainerThree;

  @NonNull
  public final LinearLayout egaRegistraionContainerTwo;

  @NonNull
  public final TextView egaRegistraionTextFour;

  @NonNull
  public final TextView egaRegistraionTextTwo;

  @NonNull
  public final MaterialButton egaRegistrationAccept2;

  @NonNull
  public final HuiFsCheckbox egaRegistrationCheckboxDataPrivacy;

  @NonNull
  public final LinearLayout egaRegistrationDescriptionsContainer;

  @NonNull
  public final HuiDvHighlight egaRegistrationHint;

  @NonNull
  public final HuiFsParagraph egaRegistrationHint2;

  @NonNull
  public final LottieAnimationView egaRegistrationIconFour;

  @NonNull
  public final LottieAnimationView egaRegistrationIconOne;

  @NonNull
  public final LottieAnimationView egaRegistrationIconThree;

  @NonNull
  public final LottieAnimationView egaRegistrationIconTwo;

  @NonNull
  public final TextView egaRegistrationKeyDescription;

  @NonNull
  public final ScrollView egaRegistrationPagerScroll;

  @NonNull
  public final AppCompatTextView egaRegistrationPagerTopText;

  @NonNull
  public final HuiFsParagraph egaRegistrationTermsDetails;

  @NonNull
  public final TextView egaRegistrationTermsTopText;

  @NonNull
  public final TextView egaRegistrationTextThree;

  /**
   * Arguments are positional and many share a type: five LinearLayouts, five TextViews and four
   * LottieAnimationViews. An argument swapped in the call from bind would still compile, so the
   * order in that call must follow this parameter list.
   */
  private EgaAuthenticationRegistrationContractActivityBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout egaRegistraionContainerFour,
      @NonNull final LinearLayout egaRegistraionContainerOne,
      @NonNull final LinearLayout egaRegistraionContainerThree,
      @NonNull final LinearLayout egaRegistraionContainerTwo,
      @NonNull final TextView egaRegistraionTextFour, @NonNull final TextView egaRegistraionTextTwo,
      @NonNull final MaterialButton egaRegistrationAccept2,
      @NonNull final HuiFsCheckbox egaRegistrationCheckboxDataPrivacy,
      @NonNull final LinearLayout egaRegistrationDescriptionsContainer,
      @NonNull final HuiDvHighlight egaRegistrationHint,
      @NonNull final HuiFsParagraph egaRegistrationHint2,
      @NonNull final LottieAnimationView egaRegistrationIconFour,
      @NonNull final LottieAnimationView egaRegistrationIconOne,
      @NonNull final LottieAnimationView egaRegistrationIconThree,
      @NonNull final LottieAnimationView egaRegistrationIconTwo,
      @NonNull final TextView egaRegistrationKeyDescription,
      @NonNull final ScrollView egaRegistrationPagerScroll,
      @NonNull final AppCompatTextView egaRegistrationPagerTopText,
      @NonNull final HuiFsParagraph egaRegistrationTermsDetails,
      @NonNull final TextView egaRegistrationTermsTopText,
      @NonNull final TextView egaRegistrationTextThree) {
    // Stores references only; the views stay part of the tree under rootView.
    this.rootView = rootView;
    this.egaRegistraionContainerFour = egaRegistraionContainerFour;
    this.egaRegistraionContainerOne = egaRegistraionContainerOne;
    this.egaRegistraionContainerThree = egaRegistraionContainerThree;
    this.egaRegistraionContainerTwo = egaRegistraionContainerTwo;
    this.egaRegistraionTextFour = egaRegistraionTextFour;
    this.egaRegistraionTextTwo = egaRegistraionTextTwo;
    this.egaRegistrationAccept2 = egaRegistrationAccept2;
    this.egaRegistrationCheckboxDataPrivacy = egaRegistrationCheckboxDataPrivacy;
    this.egaRegistrationDescriptionsContainer = egaRegistrationDescriptionsContainer;
    this.egaRegistrationHint = egaRegistrationHint;
    this.egaRegistrationHint2 = egaRegistrationHint2;
    this.egaRegistrationIconFour = egaRegistrationIconFour;
    this.egaRegistrationIconOne = egaRegistrationIconOne;
    this.egaRegistrationIconThree = egaRegistrationIconThree;
    this.egaRegistrationIconTwo = egaRegistrationIconTwo;
    this.egaRegistrationKeyDescription = egaRegistrationKeyDescription;
    this.egaRegistrationPagerScroll = egaRegistrationPagerScroll;
    this.egaRegistrationPagerTopText = egaRegistrationPagerTopText;
    this.egaRegistrationTermsDetails = egaRegistrationTermsDetails;
    this.egaRegistrationTermsTopText = egaRegistrationTermsTopText;
    this.egaRegistrationTextThree = egaRegistrationTextThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, which also contains every child held in the public fields.
    return rootView;
  }

  @NonNull
  public static EgaAuthenticationRegistrationContractActivityBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the returned view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAuthenticationRegistrationContractActivityBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Parent is given only for layout params. attachToRoot stays false here, so attaching happens,
    // if at all, in the explicit addView below.
    final View root = inflater.inflate(R.layout.ega_authentication_registration_contract_activity, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    // Routing through bind gives inflation and direct binding the same checks.
    return bind(root);
  }

  @NonNull
  public static EgaAuthenticationRegistrationContractActivityBinding bind(
      @NonNull final View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the earliest in this
      // sequence is reported.
      id = R.id.ega_registraion_container_four;
      final LinearLayout egaRegistraionContainerFour = rootView.findViewById(id);
      if (egaRegistraionContainerFour == null) {
        break missingId;
      }

      id = R.id.ega_registraion_container_one;
      final LinearLayout egaRegistraionContainerOne = rootView.findViewById(id);
      if (egaRegistraionContainerOne == null) {
        break missingId;
      }

      id = R.id.ega_registraion_container_three;
      final LinearLayout egaRegistraionContainerThree = rootView.findViewById(id);
      if (egaRegistraionContainerThree == null) {
        break missingId;
      }

      id = R.id.ega_registraion_container_two;
      final LinearLayout egaRegistraionContainerTwo = rootView.findViewById(id);
      if (egaRegistraionContainerTwo == null) {
        break missingId;
      }

      id = R.id.ega_registraion_text_four;
      final TextView egaRegistraionTextFour = rootView.findViewById(id);
      if (egaRegistraionTextFour == null) {
        break missingId;
      }

      id = R.id.ega_registraion_text_two;
      final TextView egaRegistraionTextTwo = rootView.findViewById(id);
      if (egaRegistraionTextTwo == null) {
        break missingId;
      }

      // findViewById searches rootView and all its descendants. Views nested inside the containers
      // or the inner ScrollView are therefore found directly from the root.
      id = R.id.ega_registration_accept2;
      final MaterialButton egaRegistrationAccept2 = rootView.findViewById(id);
      if (egaRegistrationAccept2 == null) {
        break missingId;
      }

      id = R.id.ega_registration_checkbox_data_privacy;
      final HuiFsCheckbox egaRegistrationCheckboxDataPrivacy = rootView.findViewById(id);
      if (egaRegistrationCheckboxDataPrivacy == null) {
        break missingId;
      }

      id = R.id.ega_registration_descriptions_container;
      final LinearLayout egaRegistrationDescriptionsContainer = rootView.findViewById(id);
      if (egaRegistrationDescriptionsContainer == null) {
        break missingId;
      }

      // ega_registration_hint and ega_registration_hint_2 are separate ids bound to different
      // classes, HuiDvHighlight and HuiFsParagraph.
      id = R.id.ega_registration_hint;
      final HuiDvHighlight egaRegistrationHint = rootView.findViewById(id);
      if (egaRegistrationHint == null) {
        break missingId;
      }

      id = R.id.ega_registration_hint_2;
      final HuiFsParagraph egaRegistrationHint2 = rootView.findViewById(id);
      if (egaRegistrationHint2 == null) {
        break missingId;
      }

      id = R.id.ega_registration_icon_four;
      // The four animation views are checked in the order four, one, three, two, the same order as
      // the containers above, not numeric order.
      final LottieAnimationView egaRegistrationIconFour = rootView.findViewById(id);
      if (egaRegistrationIconFour == null) {
        break missingId;
      }

      id = R.id.ega_registration_icon_one;
      final LottieAnimationView egaRegistrationIconOne = rootView.findViewById(id);
      if (egaRegistrationIconOne == null) {
        break missingId;
      }

      id = R.id.ega_registration_icon_three;
      final LottieAnimationView egaRegistrationIconThree = rootView.findViewById(id);
      if (egaRegistrationIconThree == null) {
        break missingId;
      }

      id = R.id.ega_registration_icon_two;
      final LottieAnimationView egaRegistrationIconTwo = rootView.findViewById(id);
      if (egaRegistrationIconTwo == null) {
        break missingId;
      }

      id = R.id.ega_registration_key_description;
      final TextView egaRegistrationKeyDescription = rootView.findViewById(id);
      if (egaRegistrationKeyDescription == null) {
        break missingId;
      }

      // The nested ScrollView is itself a required view; its descendants are still found through
      // the root lookups.
      id = R.id.ega_registration_pager_scroll;
      final ScrollView egaRegistrationPagerScroll = rootView.findViewById(id);
      if (egaRegistrationPagerScroll == null) {
        break missingId;
      }

      id = R.id.ega_registration_pager_top_text;
      // The result is assigned to an AppCompatTextView variable, so a view with this id of any
      // other class throws ClassCastException at this assignment.
      final AppCompatTextView egaRegistrationPagerTopText = rootView.findViewById(id);
      if (egaRegistrationPagerTopText == null) {
        break missingId;
      }

      id = R.id.ega_registration_terms_details;
      final HuiFsParagraph egaRegistrationTermsDetails = rootView.findViewById(id);
      if (egaRegistrationTermsDetails == null) {
        break missingId;
      }

      id = R.id.ega_registration_terms_top_text;
      final TextView egaRegistrationTermsTopText = rootView.findViewById(id);
      if (egaRegistrationTermsTopText == null) {
        break missingId;
      }

      id = R.id.ega_registration_text_three;
      final TextView egaRegistrationTextThree = rootView.findViewById(id);
      if (egaRegistrationTextThree == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null. The cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      return new EgaAuthenticationRegistrationContractActivityBinding((LinearLayout) rootView,
          egaRegistraionContainerFour, egaRegistraionContainerOne, egaRegistraionContainerThree,
          egaRegistraionContainerTwo, egaRegistraionTextFour, egaRegistraionTextTwo,
          egaRegistrationAccept2, egaRegistrationCheckboxDataPrivacy,
          egaRegistrationDescriptionsContainer, egaRegistrationHint, egaRegistrationHint2,
          egaRegistrationIconFour, egaRegistrationIconOne, egaRegistrationIconThree,
          egaRegistrationIconTwo, egaRegistrationKeyDescription, egaRegistrationPagerScroll,
          egaRegistrationPagerTopText, egaRegistrationTermsDetails, egaRegistrationTermsTopText,
          egaRegistrationTextThree);
    }
    // For example, say every view is present except ega_registration_hint. Nine lookups pass, the
    // tenth breaks out with id holding R.id.ega_registration_hint, and that resource's full name
    // is resolved here. ega_registration_hint_2 and later ids are never checked.
    final String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so no caller must declare it. A layout lacking one of these ids
    // fails at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
