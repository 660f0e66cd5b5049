/*
 * Lets the user type one free-text item as an answer to an anamnesis question inside a bottom
 * sheet. A lazily built presenter is bound while the fragment is started. The presenter fills the
 * header and input labels through the view properties, and it receives the typed text when the
 * bottom sheet's action button is pressed. It then calls one of the navigate methods, which
 * replace or stack screens on the bottom sheet. A text watcher switches the bottom bar between
 * Cancel and Ok depending on whether the field is empty.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.additem

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist.AnamnesisOverviewListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.AnamnesisSelectionListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist.SingleChoiceListFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import kotlinx.android.synthetic.main.ega_anamnesis_add_item_fragment.*

internal class AnamnesisAddItemFragment : AnamnesisQuestionFragment(), AnamnesisAddItemView {

  // Lazy, so the arguments and egaDeps are first read when the presenter is used, after the
  // fragment has its arguments; later argument changes are not seen.
  private val presenter by lazy {
    AnamnesisAddItemPresenter(
      questionLinkId = questionId,
      isNested = isNested,
      questionnaireStore = egaDeps.anamnesis.questionnaireStore(),
      schedulerProvider = egaDeps.schedulerProvider,
      responseStore = egaDeps.anamnesis.responseStore(),
      updateAnamnesisUseCase = egaDeps.anamnesis.updateAnamnesisUseCase(),
      uploadAnamnesisUseCase = egaDeps.anamnesis.uploadAnamnesisUseCase()
    )
  }
  override val basicPresenter: AnamnesisQuestionPresenter<*> get() = presenter

  // A missing bundle or a missing key both give false, matching the default in newInstance.
  private val isNested: Boolean
    get() = arguments?.getBoolean("EXTRA_IS_NESTED") ?: false

  override fun shouldFragmentHandleBackPress(): Boolean = true

  // This check asks the presenter's state, while the back press below looks only at the text
  // field.
  override fun shouldShowConfirmationAlertBeforeCancelling() = presenter.isSomethingFilled()

  override fun onBottomSheetBackPressed() {
    when {
      // With text typed, the pop runs only inside the discard dialog's callback, so it happens
      // after confirmation; with an empty field it pops at once.
      ega_anamnesis_add_item_input_edit.text.toString().length > 0 -> {
        showDiscardDialog {
          bottomSheet()?.executeOnBottomSheetFragmentManager(FragmentManager::popBackStack)
        }
      }
      else -> {
        bottomSheet()?.executeOnBottomSheetFragmentManager(FragmentManager::popBackStack)
      }
    }
  }

  override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
    // The raw field text is passed on unchanged, even when it is empty. Returning true reports the
    // click as handled.
    presenter.onDataConfirmed(ega_anamnesis_add_item_input_edit.text.toString())
    return true
  }

  override var title: String?
    get() = ega_anamnesis_add_item_header.heading
    set(value) {
      // A null value is shown as an empty string.
      ega_anamnesis_add_item_header.heading = value.orEmpty()
    }

  override var subTitle: String?
    get() = ega_anamnesis_add_item_header.subtitle
    set(value) {
      ega_anamnesis_add_item_header.subtitle = value.orEmpty()
    }

  override var page: String?
    get() = ega_anamnesis_add_item_header.topRightText
    set(value) {
      ega_anamnesis_add_item_header.topRightText = value.orEmpty()
    }

  override var inputFieldTitle: String
    get() = ega_anamnesis_add_item_input_edit.contentDescription.toString()
    set(value) {
      // The content description serves as the field's title for accessibility, set as an Editable
      // built from the string.
      ega_anamnesis_add_item_input_edit.contentDescription = Editable.Factory.getInstance().newEditable(value)
    }

  override var inputFieldHint: String
    get() = ega_anamnesis_add_item_input.hint.toString()
    set(value) {
      ega_anamnesis_add_item_input.hint = Editable.Factory.getInstance().newEditable(value)
    }

  override fun navigateToNext(nextSectionId: String?, nextFormId: String?) {
  }

  override fun navigateToSelectionList(sectionId: String?, formId: String?, isNested: Boolean) {
    // This screen is popped before the list is presented, so the list takes its place instead of
    // stacking above it.
    bottomSheet()?.executeOnBottomSheetFragmentManager(FragmentManager::popBackStack)
    bottomSheet()?.presentOnBottomSheet(AnamnesisSelectionListFragment.newInstance(sectionId, formId, isNested, questionId, nestedTitle = arguments?.getString("EXTRA_NESTED_TITLE")))
  }

  override fun navigateToSingleChoiceList(sectionId: String?, formId: String?, isNested: Boolean) {
    bottomSheet()?.executeOnBottomSheetFragmentManager(FragmentManager::popBackStack)
    // The nested title and the combined-question id are forwarded unchanged from this fragment's
    // own arguments.
    bottomSheet()?.presentOnBottomSheet(SingleChoiceListFragment.newInstance(sectionId, formId, isNested, questionId, arguments?.getString("EXTRA_NESTED_TITLE"), arguments?.getString(
      "EXTRA_ID_FROM_COMBINED_QUESTION")))
  }

  override fun navigateToOverview(sectionId: String?, formID: String?, answerID: String?) {
    // Unlike the list navigations, nothing is popped first, so this screen stays beneath the
    // overview.
    bottomSheet()?.presentOnBottomSheet(AnamnesisOverviewListFragment.newInstance(sectionId, formID, answerID))
  }

  override fun dismissBottomSheet() {
    bottomSheet()?.dismissBottomSheetWithConfirmation()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.ega_anamnesis_add_item_fragment, container, false)

  override fun onStart() {
    super.onStart()
    // Binding in onStart and unbinding in onStop, before super, limits presenter callbacks to the
    // time the view is visible.
    presenter.bind(this)
  }

  override fun onStop() {
    presenter.unbind()
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    attachTextWatcher()
    // The field starts empty, so the bar starts in Cancel, matching what the watcher would choose.
    bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
  }

  private fun attachTextWatcher() {
    ega_anamnesis_add_item_input_edit.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        bottomSheetBarState(if (s.toString().isEmpty()) BottomSheet.BottomBarState.Cancel else BottomSheet.BottomBarState.Ok)
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })
  }

  companion object {
    /**
     * Every parameter is optional; null strings are stored as null entries and read back as null.
     */
    fun newInstance(questionLinkId: String? = null, isNested: Boolean = false, nestedTitle: String? = null, idFromCombinedQuestion: String? = null) =
      AnamnesisAddItemFragment().apply {
        arguments = Bundle().apply {
          putString("EXTRA_QUESTION_LINK_ID", questionLinkId)
          putBoolean("EXTRA_IS_NESTED", isNested)
          putString("EXTRA_NESTED_TITLE", nestedTitle)
          putString("EXTRA_ID_FROM_COMBINED_QUESTION", idFromCombinedQuestion)
        }
      }
  }
}
