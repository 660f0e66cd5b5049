/*
 * Drives one page of the anamnesis entry flow. It reads the stored questionnaire and response,
 * picks the section and form the view names, and fills in the title, subtitle, page counter and
 * add-item text. Answer edits go straight to the update use case, which returns the changed
 * response. Confirming a page either uploads (in edit mode) or moves to the next section or to the
 * upload step. Every Rx subscription is disposed through disposeOnUnbind, and view calls are
 * null-safe, so a missing view is tolerated.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.basic

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.Form
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.util.takeIfNotBlank
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

abstract class AnamnesisQuestionPresenter<T : AnamnesisQuestionView>(
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val responseStore: EntityStore<ResponseEntity>,
    private val updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    private val uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<T>() {


    /**
     * Yields the questions of the current form in the current section, or an empty list when the
     * section, form or question list cannot be found; it emits nothing if no questionnaire is
     * stored.
     */
    internal fun loadCurrentQuestions(): Maybe<List<Question>> =
        questionnaireStore.load().map { questionnaireEntity ->
            val currentSection = questionnaireEntity.currentSection()
            val currentForm = currentSection?.forms?.findCurrentForm()
            currentForm?.questions ?: listOf()
        }

    /**
     * Reads the answers of the stored response; filters them by [linkId] when one is given.
     */
    internal fun loadAnswers(linkId: String? = null): Maybe<List<Answer>> =
        responseStore.load().map { responseEntity ->
            linkId?.let { id ->
                (responseEntity.responseResource.answers ?: emptyList()).filter {
                    // A response without answers gives an empty list, and defaultIfEmpty also
                    // turns a missing stored response into an empty list instead of an empty
                    // Maybe.
                    it.linkId == id
                }
            } ?: responseEntity.responseResource.answers ?: emptyList()
        }.defaultIfEmpty(emptyList())

    /**
     * setAnswer and updateAnswer both pass the answers and the version to the use case; the Single
     * carries the response entity after the change.
     */
    fun setAnswer(answers: List<Answer>, version: String): Single<ResponseEntity> =
        updateAnamnesisUseCase.setAnswer(answers, version)

    fun updateAnswer(answers: List<Answer>, version: String): Single<ResponseEntity> =
        updateAnamnesisUseCase.updateQuestion(answers, version)

    fun removeAnswer(id: String): Single<ResponseEntity> = updateAnamnesisUseCase.removeAnswer(id)

    /**
     * The two overloads remove one value from the answer with this id, either by its position in
     * the value list or by the value itself.
     */
    fun removeValue(id: String, version: String, position: Int): Single<ResponseEntity> =
        updateAnamnesisUseCase.removeValueFromAnswer(id, version, position)

    fun removeValue(id: String, version: String, answerValue: AnswerValue): Single<ResponseEntity> =
        updateAnamnesisUseCase.removeValueFromAnswer(id, version, answerValue)

    /**
     * On success the bottom sheet is closed with a refresh request; failures go to the view.
     */
    fun uploadAnswer() {
        uploadAnamnesisUseCase.execute()
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = {
                    view?.onError(it)
                },
                onSuccess = {
                    view?.dismissBottomSheet(true)
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Matches the section whose link id equals the view's section id, so it returns null when the
     * view has none.
     */
    internal fun QuestionnaireEntity.currentSection(): QuestionnaireSection? =
        sections.find { it.linkId == view?.sectionId }

    // The form id falls back to the part of the question id before its last dot
    internal fun List<Form>.findCurrentForm(): Form? =
        find { it.linkId == view?.formId ?: view?.questionId?.getFormIdFromQuestionId() }

    /**
     * Section ids are treated as 1-based numbers. With 3 sections, section "3" leads to upload,
     * while section "2" leads to section "3" and its first form.
     */
    protected fun navigateToNext() {
        questionnaireStore.load()
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = Lumber::e,
                onSuccess = {
                    if (view?.sectionId?.toInt() == it.sections.size) {
                        view?.navigateToUpload()
                    } else {
                        val nextSection = it.nextSection()
                        view?.navigateToNext(
                            nextSectionId = nextSection?.linkId,
                            nextFormId = nextSection?.forms?.first()?.linkId
                        )
                    }
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Finds the section whose numeric link id is one above the view's.
     */
    internal fun QuestionnaireEntity.nextSection(): QuestionnaireSection? =
        sections.find { it.linkId.toInt() == view?.sectionId?.toInt()?.plus(1) }

    /**
     * For "1.2.3" this gives form id "1.2".
     */
    internal fun String.getFormIdFromQuestionId() = this.substringBeforeLast(".")

    /**
     * For "1.2.3" this gives section id "1".
     */
    internal fun String.getSectionIdFromQuestionId() = this.substringBefore(".")

    /**
     * Reads the stored response, or initializes an empty one when none exists. No schedulers are
     * applied, so the flag reflects the answers only if the store emits during subscribe;
     * otherwise false is returned.
     */
    fun isSomethingFilled(): Boolean {
        var filled = false
        responseStore.loadOrInitialize(Single.just(ResponseEntity(QuestionnaireResponseResource.create(Reference()))))
            .map { it.responseResource.answers?.isNotEmpty() ?: false }
            .subscribeBy(
                onError = {
                    view?.onError(it)
                },
                onSuccess = {
                    filled = it
                }
            )
            .disposeOnUnbind()

        return filled
    }

    /**
     * Uses the title of the first free-text (STRING) question in the section as the add-item
     * label; a blank or missing title leaves the label unchanged.
     */
    private fun updateAddItemText(currentSection: QuestionnaireSection?) {
        currentSection?.forms
            ?.flatMap {
                it.questions ?: emptyList()
            }
            ?.firstOrNull { it.type == QuestionType.STRING }
            ?.let {
                it.title.takeIfNotBlank()?.let {
                    view?.setAddItemText(addItemText = it)
                }
            }
    }

    /**
     * The section comes from sectionId, or else from the first part of questionId. Title and
     * subtitle are set before the page counter and the add-item text.
     */
    internal fun setupPage() {
        questionnaireStore.load()
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = {
                    view?.onError(it)
                },
                onSuccess = {
                    val currentSection = it
                        .sections
                        .find {
                            it.linkId == view?.sectionId ?: view?.questionId?.getSectionIdFromQuestionId()
                        }
                    currentSection?.let(::checkAndSetTextForTitleAndSubTitle)
                    preparePage(it, currentSection)
                    updateAddItemText(currentSection)
                }
            )
            .disposeOnUnbind()
    }

    fun onDataConfirmed() {
        if (view?.isInEditMode == true) {
            uploadAnswer()
        } else {
            navigateToNext()
        }
    }

    // Increments the number after the last dot of the link id
    internal fun String.nextLinkId(): String {
        // For example "1.2.3" becomes "1.2.4". An empty id is returned as is.
        if (isNotEmpty()) {
            val idNumberInLink = (substringAfterLast(".").toInt() + 1).toString()
            return replaceAfterLast(".", idNumberInLink)
        }
        return this
    }

    private fun showPage(page: String) {
        view?.page = page
    }

    internal fun preparePage(
        questionnaireEntity: QuestionnaireEntity,
        currentSection: QuestionnaireSection?
    ) {
        // Outside edit mode the counter is the 1-based position over the total, such as "2/5"; a
        // section not in the list gives "0/5".
        if (!questionnaireEntity.editMode) {
            showPage("${(questionnaireEntity.sections.indexOf(currentSection) + 1)}/${questionnaireEntity.sections.size}")
        } else {
            view?.showInEditMode()
        }
    }

    /**
     * With several forms, the current form supplies the title and subtitle, which are blank when
     * no current form is found. With one form, the section title is used and the subtitle is left
     * alone. The method is open, so subclasses can change this.
     */
    internal open fun checkAndSetTextForTitleAndSubTitle(section: QuestionnaireSection) {
        if (section.forms.size > 1) {
            setSubtitle(section.forms.findCurrentForm()?.description ?: "")
        }
        val title = if (section.forms.size > 1) {
            section.forms.findCurrentForm()?.title ?: ""
        } else {
            section.title ?: ""
        }
        setTitle(title)
    }

    protected fun setTitle(value: String) {
        view?.title = value
    }

    protected fun setSubtitle(value: String) {
        view?.subTitle = value
    }

    /**
     * Returns the form after the current one, or null at the end. When no current form is found,
     * indexOf gives -1, so the first form is returned.
     */
    internal fun List<Form>.findNextForm(): Form? {
        val currentFormIndex = indexOf(findCurrentForm())
        return getOrNull(currentFormIndex + 1)
    }
}
