/*
 * Shows one anamnesis section as a list of questions inside a bottom sheet and links the list
 * adapter to a presenter that is built lazily. The presenter is assembled from egaDeps the first
 * time it is accessed. The adapter's callbacks are method references on that presenter, so
 * creating the adapter in setupRecyclerView also creates the presenter. The presenter is bound to
 * this fragment in onStart and unbound in onStop. View callbacks such as
 * onSingleChoiceItemClicked, onDateItemClicked and navigateToNext open further fragments on the
 * same bottom sheet, while displayList and updateItemValue pass data to the adapter.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker.AnamnesisDatePickerFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist.SingleChoiceListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAnamnesisQuestionsPresentationUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion.YesNoQuestionFragment
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.decorations.TransparentDecoration

class AnamnesisQuestionsListFragment : AnamnesisQuestionFragment(), AnamnesisQuestionsListView {
    companion object {
        /**
         * The section id is stored under "EXTRA_SECTION_LINK_ID". A null id is accepted and stored
         * as null.
         */
        fun newInstance(sectionId: String? = null): AnamnesisQuestionsListFragment {
            val fragment = AnamnesisQuestionsListFragment()
            with(Bundle()) {
                putString("EXTRA_SECTION_LINK_ID", sectionId)
                fragment.arguments = this
            }

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no bottom sheet is attached, the content mode and bar state calls have no effect on
        // any sheet.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        // This runs after super.onViewCreated, because setupRecyclerView uses requireView, which
        // needs the inflated view.
        setupRecyclerView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_anamnesis_questions_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unbind in onStop, so each start is matched by exactly one unbind.
        loadingDialogManager.bind(this)
    }

    override fun onStop() {
        // The presenter is unbound before the base class finishes stopping.
        loadingDialogManager.unbind()
        super.onStop()
    }

    /**
     * Opens the single-choice list for the tapped question with the add item hidden and the
     * current title marked as selected. sectionId and formId come from the base fragment.
     */
    override fun onSingleChoiceItemClicked(linkId: String, title: String) {
        bottomSheet()?.presentOnBottomSheet(
            with(
                SingleChoiceListFragment.newInstance(
                    sectionId,
                    formId,
                    questionLinkId = linkId,
                    hideAddItem = true,
                    selectedItemTitle = title
                )
            ) {
                this
            }
        )
    }

    override fun onDateItemClicked(sectionId: String?, questionId: String) {
        bottomSheet()?.presentOnBottomSheet(
            AnamnesisDatePickerFragment.newInstance(sectionId, questionId)
        )
    }

    override fun onSelectionChanged(changedItem: AnamnesisQuestionsListPresentation) {
        // Option picker changes go directly to the presenter as an updated answer.
        loadingDialogManager.updateAnswer(changedItem)
    }

    /**
     * A confirmation is required only once the presenter reports that some answer has been filled
     * in.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return basicPresenter.isSomethingFilled()
    }

    override fun updateItemValue(changedItem: AnamnesisQuestionsListPresentation) {
        // The cast works only for text items, because the adapter can update only
        // StringItemPresentation values. Any other type passed here throws.
        adapter.updateItemValue(changedItem as AnamnesisQuestionsListPresentation.StringItemPresentation)
    }

    override var page: String?
        get() = requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_question_list_header).topRightText
        set(value) {
            // A null value is written to the header as an empty string, which applies to the
            // subtitle and heading setters as well.
            requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_question_list_header).topRightText = value.orEmpty()
        }

    override var subTitle: String?
        get() = requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_question_list_header).subtitle
        set(value) {
            requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_question_list_header).subtitle = value.orEmpty()
        }

    override fun onBottomSheetBackPressed() {
        // Filled answers are protected by a discard dialog, and the sheet is dismissed only once
        // it is confirmed. When nothing is filled, the sheet closes right away.
        if (basicPresenter.isSomethingFilled()) {
            showDiscardDialog { dismissBottomSheet(true) }
        } else {
            dismissBottomSheet(true)
        }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Confirming through the floating button hands the answers to the presenter.
        loadingDialogManager.onDataConfirmed()
        return true
    }

    override var title: String?
        get() = requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_question_list_header).heading
        set(value) {
            requireView().findViewById<HuiFsHeader>(R.id.ega_anamnesis_question_list_header).heading = value.orEmpty()
        }

    /**
     * nextSectionId must be a non-null numeric string, since it is unwrapped with !! and parsed
     * with toInt. For example, "3" opens YesNoQuestionFragment and "2" opens another questions
     * list.
     */
    override fun navigateToNext(nextSectionId: String?, nextFormId: String?) {
        // Sections after the second one continue with a yes/no question.
        if (nextSectionId?.toInt()!! > 2) {
            bottomSheet()?.presentOnBottomSheet(
                YesNoQuestionFragment.newInstance(nextSectionId, nextFormId)
            )
        } else {
            // The next list receives only the section id, without nextFormId.
            bottomSheet()?.presentOnBottomSheet(
                AnamnesisQuestionsListFragment.newInstance(nextSectionId)
            )
        }
    }

    /**
     * basicPresenter and loadingDialogManager both return the same lazily created presenter
     * instance.
     */
    override val basicPresenter: AnamnesisQuestionPresenter<*>
        get() = loadingDialogManager

    private val loadingDialogManager: AnamnesisQuestionsListPresenter
        get() = presenter.value

    override fun displayList(items: List<AnamnesisQuestionsListPresentation>) {
        adapter.displayList(items)
    }

    /**
     * Built once, on first access. All six dependencies are resolved from egaDeps at that point.
     */
    private val presenter = lazy {
        val anamnesisQuestionsPresentationUseCase: GetAnamnesisQuestionsPresentationUseCase =
            egaDeps.anamnesis.getAnamnesisQuestionsPresentationUseCase()
        val questionnaireStore: EntityStore<QuestionnaireEntity> = egaDeps.anamnesis.questionnaireStore()
        val responseStore: EntityStore<ResponseEntity> = egaDeps.anamnesis.responseStore()
        val updateAnamnesisUseCase: UpdateAnamnesisUseCase = egaDeps.anamnesis.updateAnamnesisUseCase()
        val uploadAnamnesisUseCase: UploadAnamnesisUseCase = egaDeps.anamnesis.uploadAnamnesisUseCase()
        val schedulerProvider: SchedulerProvider = egaDeps.schedulerProvider

        AnamnesisQuestionsListPresenter(
            anamnesisQuestionsPresentationUseCase,
            updateAnamnesisUseCase,
            questionnaireStore,
            responseStore,
            uploadAnamnesisUseCase,
            schedulerProvider
        )
    }

    private val adapter by lazy {
        // The method references are bound when the adapter is created, and this forces the
        // presenter to be built if it does not exist yet.
        AnamnesisQuestionsListAdapter(
            loadingDialogManager::onDateClicked,
            loadingDialogManager::onSingleChoiceClicked,
            loadingDialogManager::onSingleChoiceCleared,
            loadingDialogManager::onTextChanged,
            loadingDialogManager::onSelectionChanged
        )
    }

    private fun setupRecyclerView() {
        // The layout manager is created from the recycler view's own context.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.ega_anamnesis_questions_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(TransparentDecoration(48))
    }

    override fun shouldFragmentHandleBackPress(): Boolean = true
}
