/*
 * Edits the locally stored questionnaire response held in one EntityStore. Every public mutation
 * except deleteAll follows the same pipeline. First, loadOrInitialize supplies the stored entity,
 * or a fresh one around an empty resource. Next, a helper edits a mutable copy of the answer list
 * and returns a copied resource. Finally, update writes that resource back. Answers are matched by
 * linkId, and an answer that is changed and kept moves to the end of the list.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore

import io.reactivex.Completable
import io.reactivex.Single

@Suppress("TooManyFunctions")
class UpdateAnamnesisUseCase(private val responseStore: EntityStore<ResponseEntity>) {

    // Reset whole anamnesis aka delete it from the store
    fun deleteAll(): Completable =
        responseStore.remove()

    // Remove a given answer by its link id
    fun removeAnswer(id: String): Single<ResponseEntity> =
        responseStore.loadOrInitialize(Single.just(ResponseEntity(QuestionnaireResponseResource.create(Reference()))))
            .map { entity -> removeAnswerFromEntity(id, entity) }
            .flatMap(::persistResource)

    /**
     * Null answers count as an empty list, and only the first answer with the linkId is removed.
     * With no match, the copied resource keeps the same answers.
     */
    private fun removeAnswerFromEntity(anchor: String, entity: ResponseEntity): QuestionnaireResponseResource =
        entity.responseResource.let { assertResponse ->
            val answers = assertResponse.answers ?: emptyList()
            val answerMutable = answers.toMutableList()

            answerMutable.removeAnswerByLinkId(anchor)

            assertResponse.copy(answers = answerMutable)
        }

    // Set the given answers, replacing existing values; answers without a filled value are removed
    fun setAnswer(answers: List<Answer>, version: String): Single<ResponseEntity> =
        responseStore.loadOrInitialize(Single.just(ResponseEntity(QuestionnaireResponseResource.create(Reference(version)))))
            .map { oldResponse -> answers.mergeAnswers(oldResponse) }
            .flatMap(::saveResource)

    // Replace the given answers, keeping existing values after the new ones
    fun updateQuestion(answers: List<Answer>, version: String): Single<ResponseEntity> =
        responseStore.loadOrInitialize(Single.just(ResponseEntity(QuestionnaireResponseResource.create(Reference(version)))))
            .map { oldResponse -> answers.replaceAnswers(oldResponse) }
            .flatMap(::replaceResource)

    /**
     * Applies each fresh answer in order; map is used only for its side effect on
     * answersMutableList, and its result is discarded.
     */
    private fun List<Answer>.mergeAnswers(entity: ResponseEntity): QuestionnaireResponseResource =
        entity.responseResource.let { assertResponse ->
            val answers = assertResponse.answers ?: emptyList()
            val answersMutableList = answers.toMutableList()
            this.map { freshAnswer -> answersMutableList.addOrMergeAnswer(freshAnswer) }

            assertResponse.copy(answers = answersMutableList)
        }

    private fun List<Answer>.replaceAnswers(entity: ResponseEntity): QuestionnaireResponseResource =
        entity.responseResource.let { assertResponse ->
            val answers = assertResponse.answers ?: emptyList()
            val answersMutableList = answers.toMutableList()
            this.map { freshAnswer -> answersMutableList.replaceOrAppendAnswer(freshAnswer) }

            assertResponse.copy(answers = answersMutableList)
        }

    /**
     * Takes the stored answer's other fields but only the fresh values, dropping the old ones;
     * with no match, the fresh answer is used. Example: stored a=[x] and fresh a=[y] give a=[y] at
     * the end of the list. A fresh a with an empty first value removes a entirely.
     */
    private fun MutableList<Answer>.addOrMergeAnswer(freshAnswer: Answer) =
        this.removeMatchingAnswer(freshAnswer)
            ?.copy(answerValues = mutableListOf(freshAnswer.answerValues).flattenAnswerValues())
            .addAnswerIfValid(this, freshAnswer)

    /**
     * Here the fresh answer's fields win and values are concatenated fresh first: stored a=[x] and
     * fresh a=[y] become a=[y, x]. The result is appended, without a fill check or deduplication,
     * so repeating the same call gives [y, y, x].
     */
    private fun MutableList<Answer>.replaceOrAppendAnswer(freshAnswer: Answer) =
        this.find { it.linkId == freshAnswer.linkId }
            ?.let { existing ->
                freshAnswer.copy(
                    answerValues = (mutableListOf(freshAnswer.answerValues) + mutableListOf(existing.answerValues))
                        .flattenAnswerValues()
                ).also { this.remove(existing) }
            }
            .let { this.add(it ?: freshAnswer) }.run { this@replaceOrAppendAnswer.toList() }

    private fun MutableList<Answer>.removeMatchingAnswer(freshAnswer: Answer): Answer? =
        find { it.linkId == freshAnswer.linkId }
            ?.also { remove(it) }

    private fun Answer?.addAnswerIfValid(
        mutableList: MutableList<Answer>,
        fallback: Answer
    ): MutableList<Answer> {
        val wasFilled = (this ?: fallback).isAnswerFilled()
        if (wasFilled) {
            mutableList.add(this ?: fallback)
        }
        return mutableList
    }

    /**
     * Only the first value is checked: a non-empty valueString or a non-empty display on its first
     * coding counts as filled.
     */
    private fun Answer.isAnswerFilled() =
        answerValues?.firstOrNull()?.valueString?.isNotEmpty() == true ||
            answerValues?.firstOrNull()?.valueCoding?.firstOrNull()?.display?.isNotEmpty() == true

    /**
     * Inner lists are joined in order and null ones are skipped, so wrapping a nullable
     * answerValues in mutableListOf turns null into an empty list.
     */
    private fun List<List<AnswerValue>?>.flattenAnswerValues(): List<AnswerValue> {
        val list = mutableListOf<AnswerValue>()
        this.forEach { list.addAll(it ?: emptyList()) }
        return list
    }

    // Remove a value from the answer with the given link id
    fun removeValueFromAnswer(id: String, version: String, answerValue: AnswerValue): Single<ResponseEntity> =
        responseStore.loadOrInitialize(Single.just(ResponseEntity(QuestionnaireResponseResource.create(Reference(version)))))
            .map { entity -> removeValueFromEntity(id, answerValue, entity) }
            .flatMap(::writeResource)

    private fun removeValueFromEntity(
        anchor: String,
        answerValue: AnswerValue,
        entity: ResponseEntity
    ): QuestionnaireResponseResource =
        entity.responseResource.let { assertResponse ->
            val answers = assertResponse.answers ?: emptyList()
            val answerMutable = answers.toMutableList()

            answerMutable.removeAnswerValue(anchor, answerValue)

            assertResponse.copy(answers = answerMutable)
        }

    // Remove the value at the given position from the answer with the given link id
    fun removeValueFromAnswer(id: String, version: String, position: Int): Single<ResponseEntity> =
        responseStore.loadOrInitialize(Single.just(ResponseEntity(QuestionnaireResponseResource.create(Reference(version)))))
            .map { entity -> removeValueAtFromEntity(id, position, entity) }
            .flatMap(::storeResource)

    private fun removeValueAtFromEntity(
        anchor: String,
        index: Int,
        entity: ResponseEntity
    ): QuestionnaireResponseResource =
        entity.responseResource.let { assertResponse ->
            val answers = assertResponse.answers ?: emptyList()
            val answerMutable = answers.toMutableList()

            answerMutable.removeValueAt(anchor, index)

            assertResponse.copy(answers = answerMutable)
        }

    /**
     * Works by position in the flattened values: [x, y] with index 0 leaves [y]. An index outside
     * the list makes removeAt throw, which inside map reaches subscribers as an error, and nothing
     * is written.
     */
    private fun MutableList<Answer>.removeValueAt(anchor: String, index: Int): List<Answer> {
        find { it.linkId == anchor }?.let { answer ->
            val flattenedAnswerValues = mutableListOf(answer.answerValues).flattenAnswerValues()

            flattenedAnswerValues.toMutableList().let {
                it.removeAt(index)
                this.remove(answer)
                answer.copy(answerValues = it).also {
                    if (it.answerValues?.isNotEmpty() == true) this.add(it)
                }
            }
        }
        return this.toList()
    }

    /**
     * Removes only the first value equal to answerValue. The answer is re-added at the end only if
     * values remain, so an answer left with no values is dropped. When no answer has the anchor,
     * the list is unchanged.
     */
    private fun MutableList<Answer>.removeAnswerValue(anchor: String, answerValue: AnswerValue): List<Answer> {
        find { it.linkId == anchor }?.let { answer ->
            val flattenedAnswerValues = mutableListOf(answer.answerValues).flattenAnswerValues()

            flattenedAnswerValues.toMutableList().let {
                it.remove(answerValue)
                this.remove(answer)
                answer.copy(answerValues = it).also {
                    if (it.answerValues?.isNotEmpty() == true) this.add(it)
                }
            }
        }
        return this.toList()
    }

    private fun MutableList<Answer>.removeAnswerByLinkId(anchor: String) = find { it.linkId == anchor }?.let {
        this.remove(it)
    }

    /**
     * Replaces only responseResource in the stored entity, keeping its other fields; the four
     * write helpers below do the same.
     */
    private fun persistResource(response: QuestionnaireResponseResource): Single<ResponseEntity> =
        responseStore.update { it.copy(responseResource = response) }

    private fun saveResource(response: QuestionnaireResponseResource): Single<ResponseEntity> =
        responseStore.update { it.copy(responseResource = response) }

    private fun replaceResource(response: QuestionnaireResponseResource): Single<ResponseEntity> =
        responseStore.update { it.copy(responseResource = response) }

    private fun writeResource(response: QuestionnaireResponseResource): Single<ResponseEntity> =
        responseStore.update { it.copy(responseResource = response) }

    private fun storeResource(response: QuestionnaireResponseResource): Single<ResponseEntity> =
        responseStore.update { it.copy(responseResource = response) }
}
