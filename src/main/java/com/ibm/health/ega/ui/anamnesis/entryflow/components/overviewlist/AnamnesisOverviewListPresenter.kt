/*
 * Shows the answers already stored for the current anamnesis section as a list of deletable rows,
 * and handles adding and deleting entries. On bind, the page is set up and the stored response is
 * loaded. Its answers are filtered to the view's section, and each answer value becomes a row that
 * is handed to the view. Deleting goes through a confirmation dialog and a view callback before
 * removeAnswer runs. Adding either opens a single-selection list or goes back, depending on
 * isCombined. Every subscription is disposed on unbind and reports failures through view.onError.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toDayMonthYearDate
import io.reactivex.rxkotlin.subscribeBy

class AnamnesisOverviewListPresenter(
    isCombined: Boolean,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    private val responseStore: EntityStore<ResponseEntity>,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val schedulerProvider: SchedulerProvider
) : AnamnesisQuestionPresenter<AnamnesisOverviewListView>(
    questionnaireStore,
    responseStore,
    updateAnamnesisUseCase,
    uploadAnamnesisUseCase,
    schedulerProvider
) {

    /**
     * Mutable after construction; it is read each time the add action is clicked, so changing it
     * later changes what that click does.
     */
    var isCombined: Boolean = isCombined

    /**
     * The page is set up before the list is loaded, so the loading result lands on a prepared
     * page.
     */
    public override fun afterBind(view: AnamnesisOverviewListView) {
        setupPage()
        loadList()
    }

    /**
     * The form marked as the overview supplies the texts only when the section has several forms.
     * For example, with two forms the title and subtitle come from that form. With one form the
     * section title is used and the subtitle is left untouched.
     */
    internal override fun checkAndSetTextForTitleAndSubTitle(section: QuestionnaireSection) {
        val baseForm = section.forms.find { it.overview == true }
        if (baseForm != null) {
            val title = baseForm.title ?: ""
            val subTitle = baseForm.description ?: ""
            if (section.forms.size > 1) {
                setSubtitle(subTitle)
            }
            setTitle(if (section.forms.size > 1) title else section.title ?: "")
            return
        }
        // Without an overview form, a multi-form section gets an empty subtitle, so no stale text
        // stays visible.
        if (section.forms.size > 1) {
            setSubtitle("")
        }
        setTitle(section.title ?: "")
    }

    /**
     * Loading is cleared only on success; on error the view receives onError instead.
     */
    private fun loadList() {
        responseStore
            .load()
            .map { filterAnswers(it) }
            .map { mapToPresentations(it) }
            .applySchedulers(schedulerProvider)
            .subscribeBy(onError = {
                view?.onError(it)
            }, onSuccess = {
                view?.setLoading(false)
                view?.displayList(it)
            }).disposeOnUnbind()
    }

    fun onAddItemClicked() {
        if (isCombined) {
            openSingleSelection()
        } else {
            view?.navigateBack()
        }
    }

    /**
     * The item is not removed here; the dialog's positive action hands the click back to the view,
     * which is expected to call removeAnswer.
     */
    fun onDeleteClicked(clickEvent: AnamnesisOverviewListAdapter.ClickEvent) {
        view?.showDialog(
            EgaDialog.Delete(
                messageRes = R.string.ega_anamnese_delete_inline_alert,
                titleRes = R.string.ega_entry_delete_label,
                messageParameter = clickEvent.item.title,
                positiveAction = {
                    view?.onDeleteItemClicked(clickEvent)
                }
            )
        )
    }

    /**
     * The questionnaire's version is passed to removeValue along with the answer id and row
     * position. If the store emits nothing, removeValue is never called.
     */
    fun removeAnswer(item: AnamnesisOverviewListPresentation.DeleteItemPresentation, position: Int) {
        questionnaireStore.load().flatMapSingleElement { entity ->
            removeValue(item.id, entity.version.orEmpty(), position)
        }.applySchedulers(schedulerProvider)
            .subscribeBy(onError = {
                view?.onError(it)
            }).disposeOnUnbind()
    }

    /**
     * The pair found in the questionnaire is forwarded together with the view's current sectionId.
     */
    private fun openSingleSelection() {
        questionnaireStore.load()
            .map { findFirstQuestionLink(it) }
            .applySchedulers(schedulerProvider)
            .subscribeBy(onError = {
                view?.onError(it)
            }, onSuccess = { (formLinkId, questionLinkId) ->
                view?.navigateToSingleSelectionList(
                    view?.sectionId, formLinkId, questionLinkId
                )
            }).disposeOnUnbind()
    }

    private fun toPresentation(
        answer: AnswerValue,
        answerId: String,
        date: String?
    ): AnamnesisOverviewListPresentation? {
        // A string value takes precedence. A coding value is used only when no string is present,
        // and only its first entry's display text is shown. A value with neither gives null and
        // produces no row.
        return answer.valueString?.let {
            AnamnesisOverviewListPresentation.DeleteItemPresentation(
                answerId,
                it,
                date ?: ""
            )
        } ?: kotlin.run {
            answer.valueCoding?.let {
                AnamnesisOverviewListPresentation.DeleteItemPresentation(
                    answerId,
                    it.firstOrNull()?.display ?: "",
                    date ?: ""
                )
            }
        }
    }

    private fun List<Answer>.toPresentations(): List<AnamnesisOverviewListPresentation> {
        val presentationList = mutableListOf<AnamnesisOverviewListPresentation>()
        // associateBy keeps only the last Answer for each linkId. Each of its values then becomes
        // its own row, all carrying that linkId as the id, so one answer can yield several rows.
        return this.associateBy { it.linkId }.entries
            .fold(presentationList) { acc, (key, answer) ->
                acc.apply {
                    answer.answerValues?.forEach { answerValue ->
                        val date = answerValue.valueDate?.toDayMonthYearDate()
                        val presentation = toPresentation(
                            answerValue,
                            key,
                            date
                        )
                        presentation?.let { item ->
                            acc.add(item)
                        }
                    }
                }
            }
    }

    // Keeps the answers of the current section (or the current answer) that have values.
    private fun filterAnswers(entity: ResponseEntity): List<Answer> {
        // A linkId matches the section id itself or any id under it. For id "3", the linkIds "3"
        // and "3.1" pass but "31" does not. An empty or null section id keeps every answer that
        // has values. A response with no answers list throws, which reaches onError.
        return entity.responseResource.answers?.filter { answer ->
            val id: String? = view?.sectionId
            (id.isNullOrEmpty() || answer.linkId == id || answer.linkId.startsWith("$id.") ||
                    answer.linkId == view?.getAnswerID()) &&
                    !answer.answerValues.isNullOrEmpty()
        } ?: throw IllegalStateException("answer not found")
    }

    private fun mapToPresentations(answers: List<Answer>): List<AnamnesisOverviewListPresentation> {
        return answers.toPresentations()
    }

    /**
     * The lookup uses the form at index 1, the section's second form, and that form's first
     * question; either linkId is null when its section or form is not found.
     */
    private fun findFirstQuestionLink(entity: QuestionnaireEntity): Pair<String?, String?> {
        val form = entity.sections.find { section ->
            section.linkId == view?.sectionId
        }?.forms?.get(1)
        val question = form?.questions?.first()
        return form?.linkId to question?.linkId
    }

    companion object
}
