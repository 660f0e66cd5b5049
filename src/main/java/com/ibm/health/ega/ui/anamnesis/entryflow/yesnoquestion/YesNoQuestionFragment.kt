/*
 * Shows a yes/no question inside a bottom sheet and passes the user's choice to a presenter that
 * is built lazily from `egaDeps`. The presenter is bound in `onStart` and unbound in `onStop`.
 * While it is bound, it fills the header texts through `page`, `title` and `subTitle`, calls
 * `displayQuestion` to fill the two-option picker, and calls one of the navigate methods. Each
 * navigate method pushes a new fragment onto the same bottom sheet. Tapping the bottom sheet's
 * button saves the picker position and reports position 0 as "yes".
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.additem.AnamnesisAddItemFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.AnamnesisSelectionListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist.SingleChoiceListFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiFsOptionPicker
import com.ibm.health.ui.bottomsheet.BottomSheet
import kotlinx.android.synthetic.main.ega_anamnesis_creation_yesno_question_fragment.*

/**
 * Presents screen with two options: "Yes" and "No" and allows user to choose one of them answering the question displayed on the screen.
 * In order to create fragment use [YesNoQuestionFragment.newInstance].
 */
internal class YesNoQuestionFragment : AnamnesisQuestionFragment(), YesNoQuestionView {

    // Built on first access, so dependencies are only fetched from `egaDeps` then. Because the
    // instance is retained, the same presenter survives configuration changes.
    private val presenter by lazy {
        YesNoQuestionPresenter(
            questionnaireStore = egaDeps.anamnesis.questionnaireStore(),
            responseStore = egaDeps.anamnesis.responseStore(),
            updateAnamnesisUseCase = egaDeps.anamnesis.updateAnamnesisUseCase(),
            uploadAnamnesisUseCase = egaDeps.anamnesis.uploadAnamnesisUseCase(),
            schedulerProvider = egaDeps.schedulerProvider
        )
    }
    // Hands the presenter to the base class as its untyped presenter.
    override val basicPresenter: AnamnesisQuestionPresenter<*>
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so `presenter` and
        // `selectedPosition` are not lost on rotation.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.ega_anamnesis_creation_yesno_question_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `bottomSheet(this)` may give null, in which case the content mode is left unchanged.
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
    }

    override fun onStart() {
        super.onStart()
        // Binding here triggers `afterBind`, which loads the questionnaire and may call
        // `displayQuestion` once the view exists.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before `super.onStop` disposes pending loads, so their callbacks do not reach
        // a stopped view.
        presenter.unbind()
        super.onStop()
    }

    override var page: String?
        get() = ega_anamnesis_yesno_question_header.topRightText
        set(page) {
            // The header takes a non-null text, so a null page becomes an empty string.
            ega_anamnesis_yesno_question_header.topRightText = page.orEmpty()
        }

    override var title: String?
        get() = ega_anamnesis_yesno_question_header.heading
        set(title) {
            ega_anamnesis_yesno_question_header.heading = title.orEmpty()
        }

    override var subTitle: String?
        get() = ega_anamnesis_yesno_question_header.subtitle
        set(subTitle) {
            ega_anamnesis_yesno_question_header.subtitle = subTitle.orEmpty()
        }

    override fun displayQuestion() {
        // Yes/No switch
        val listOfOptions = listOf(Option(getString(R.string.ega_yes)), Option(getString(R.string.ega_no)))
        // "Yes" sits at index 0 and "No" at index 1. `onBottomSheetFabClicked` relies on this
        // order to turn a position into a boolean.
        ega_yesno_picker.items = listOfOptions
        // Restores the last confirmed choice when the question is shown again. For example, after
        // "No" was confirmed, `selectedPosition` is 1 and "No" is reselected.
        selectedPosition?.let { ega_yesno_picker.selectedPosition = it }
    }

    override fun navigateToNext(nextSectionId: String?, nextFormId: String?) {
        // Opens another yes/no question for the given section and form on the same bottom sheet.
        // Nothing happens if no bottom sheet is found.
        bottomSheet(this)?.presentOnBottomSheet(newInstance(nextSectionId, nextFormId))
    }

    override fun navigateToSingleSelectionList(
        sectionId: String?,
        formId: String?,
        questionId: String?
    ) {
        // Passes all three IDs on, so the list screen can find the question to answer.
        bottomSheet(this)?.presentOnBottomSheet(
            SingleChoiceListFragment.newInstance(
                sectionLinkId = sectionId,
                formLinkId = formId,
                questionLinkId = questionId
            )
        )
    }

    override fun navigateToMultiSelectionList(sectionId: String?, formId: String?) {
        // Unlike the single-choice list, no question ID is passed, only the section and form IDs.
        bottomSheet(this)?.presentOnBottomSheet(
            AnamnesisSelectionListFragment.newInstance(
                sectionLinkId = sectionId,
                formLinkId = formId
            )
        )
    }

    override fun navigateToAddItem(questionId: String?) {
        bottomSheet(this)?.presentOnBottomSheet(AnamnesisAddItemFragment.newInstance(questionId))
    }

    // Null until the user first confirms, so a fresh screen keeps the picker's default selection.
    private var selectedPosition: Int? = null

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Saved before calling the presenter, so `displayQuestion` can reselect it if this screen
        // is shown again.
        selectedPosition = ega_yesno_picker.selectedPosition
        // Position 0 ("Yes") gives true; any other position gives false.
        presenter.onOptionConfirmed(ega_yesno_picker.selectedPosition == 0)

        // Returns true in every case.
        return true
    }

    internal companion object {
        /**
         * Factory needed to create instance of the YesNoQuestionFragment with all necessary parameters.
         *
         * @param sectionId The section ID to which this fragment belongs.
         * @param formId The form ID to which this fragment belongs.
         *
         * @return Ready to use [YesNoQuestionFragment]
         */
        fun newInstance(sectionId: String? = null, formId: String? = null) =
            YesNoQuestionFragment().apply {
                arguments = Bundle().apply {
                    // Null IDs are stored as null extras, since both parameters default to null.
                    putString("EXTRA_SECTION_LINK_ID", sectionId)
                    putString("EXTRA_FORM_LINK_ID", formId)
                }
            }
    }

    // Wraps one label so that it can be shown by `HuiFsOptionPicker`.
    data class Option(override val text: String) : HuiFsOptionPicker.EgaFsOption

}
