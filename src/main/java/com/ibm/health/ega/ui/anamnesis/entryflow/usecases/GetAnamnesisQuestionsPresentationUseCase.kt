/*
 * Builds the list presentations for one questionnaire section from the stored questionnaire and
 * stored responses. execute loads the questionnaire, falling back to an empty one, then loads the
 * response, falling back to a new response that references the questionnaire's version. It pairs
 * the two and passes the pair to buildSectionItems, which gathers the section's questions and
 * their answers. toPresentations then turns each question into a typed item, using toFsOptions for
 * choice rows.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.usecases

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.health.common.android.utils.androidDeps
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresenter.Option
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ui.HuiFsOptionPicker

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * yesOption and noOption are string resource ids, resolved through the current context when
 * BOOLEAN items are built.
 */
class GetAnamnesisQuestionsPresentationUseCase(
    private val yesOption: Int,
    private val noOption: Int,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val responseResponseStore: EntityStore<ResponseEntity>
) {

    fun execute(
        currentSectionId: String
    ): Maybe<List<AnamnesisQuestionsListPresentation>> {

        return questionnaireStore.loadOrInitialize(Single.just(QuestionnaireEntity.EMPTY))
            .toObservable()
            .flatMap({ questionnaire ->
                responseResponseStore
                    .loadOrInitialize(
                        Single.just(
                            ResponseEntity(
                                QuestionnaireResponseResource.create(
                                    Reference(
                                        questionnaire.version
                                    )
                                )
                            )
                        )
                    ).toObservable()
            }, { questionnaire, response -> Pair(questionnaire, response) })
            .singleOrError()
            .toMaybe()
            .map { pair: Pair<QuestionnaireEntity, ResponseEntity> ->
                buildSectionItems(currentSectionId, pair)
            }

    }

    private fun buildSectionItems(
        sectionId: String,
        pair: Pair<QuestionnaireEntity, ResponseEntity>
    ): List<AnamnesisQuestionsListPresentation> {
        val questionnaire = pair.first
        val response = pair.second

        val questionsList = mutableListOf<Question>()

        // Only the first section whose linkId matches is used; when none matches, questionsList
        // stays empty and the result is an empty list.
        val selectedSection = questionnaire.sections.firstOrNull {
            it.linkId == sectionId
        }
        if (selectedSection != null) {
            // Questions from every form are collected in order; null forms or null question lists
            // are skipped.
            selectedSection.forms?.forEach { form ->
                form.questions?.forEach { question ->
                    questionsList.add(question)
                }
            }
        }

        // Keeps only answers whose linkId belongs to a question in this section; a null answer
        // list counts as empty.
        val answers = response.responseResource.answers.orEmpty().filter { answer ->
            questionsList.firstOrNull {
                it.linkId == answer.linkId
            } != null
        }

        return questionsList.toPresentations(answers)
    }

    private fun List<Question>.toPresentations(answers: List<Answer>): List<AnamnesisQuestionsListPresentation> {
        val presentations = mutableListOf<AnamnesisQuestionsListPresentation>()
        this.forEach { question ->

            val answer = answers.firstOrNull { it.linkId == question.linkId }

            when (question.type) {
                QuestionType.STRING -> {
                    presentations.add(
                        AnamnesisQuestionsListPresentation.StringItemPresentation(
                            question.linkId,
                            question.title ?: "",
                            answer?.answerValues?.firstOrNull()?.valueString,
                            question.keyboardInputType
                        )
                    )
                }
                QuestionType.SINGLE_CHOICE -> {
                    presentations.add(
                        AnamnesisQuestionsListPresentation.SingleChoiceItemPresentation(
                            question.linkId,
                            question.title ?: "",
                            answer?.answerValues?.firstOrNull()?.let {
                                // Falls back from valueString to the first coding's display, then
                                // to an empty string; with no answer value at all the item gets a
                                // single space instead, so an empty answer and a missing answer
                                // give different texts.
                                it.valueString
                                    ?: it.valueCoding?.firstOrNull()?.display
                                    ?: ""
                            } ?: " "
                        )
                    )
                }
                QuestionType.BOOLEAN -> {
                    val context = androidDeps.currentActivityOrApplication()
                    // Index 0 is yes and 1 is no; indexOf compares the stored valueString against
                    // these Options, so an answer matching the yes text yields 0, the no text 1,
                    // and an unmatched or missing answer -1 unless an option text is empty.
                    val options = listOf(
                        Option(context.getString(yesOption)),
                        Option(context.getString(noOption))
                    )
                    presentations.add(
                        AnamnesisQuestionsListPresentation.OptionPickerItemPresentation(
                            question.linkId,
                            question.title ?: "",
                            options,
                            options.indexOf(
                                Option(answer?.answerValues?.firstOrNull()?.valueString ?: "")
                            )
                        )
                    )
                }
                QuestionType.SINGLE_CHOICE_ROW -> {
                    // The choices are the displays of the question's codings; with null options
                    // the list is empty and the selected index is null, otherwise an unmatched
                    // answer gives -1.
                    presentations.add(
                        AnamnesisQuestionsListPresentation.OptionPickerItemPresentation(
                            question.linkId,
                            question.title ?: "",
                            question.options?.toFsOptions() ?: emptyList(),
                            question.options?.toFsOptions()
                                ?.indexOf(
                                    Option(answer?.answerValues?.firstOrNull()?.valueString ?: "")
                                )
                        )
                    )
                }
                QuestionType.DATE -> {
                    presentations.add(
                        AnamnesisQuestionsListPresentation.DateItemPresentation(
                            question.linkId,
                            question.title ?: "",
                            answer?.answerValues?.firstOrNull()?.valueDate
                        )
                    )

                }
                else -> {
                    // Unsupported types are logged and produce no item, so the result can be
                    // shorter than the question list.
                    Lumber.e { unknownTypeMessage() }
                }
            }
        }
        return presentations
    }

    /**
     * A null receiver yields an empty list, and a coding without a display becomes an Option with
     * an empty label.
     */
    private fun List<Coding>?.toFsOptions(): List<HuiFsOptionPicker.EgaFsOption> {
        val fsOptions = mutableListOf<HuiFsOptionPicker.EgaFsOption>()
        this?.forEach {
            fsOptions.add(
                Option(it.display ?: "")
            )
        }

        return fsOptions
    }

    private fun unknownTypeMessage() =
        "Unknown QuestionType passed to AnamnesisQuestionsList"

}
