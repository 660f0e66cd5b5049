/*
 * Fetches the questionnaire through the interactor, always passing the string "NONE", maps it with
 * QuestionnaireMapper and saves it in the store, emitting the entity that save returns. The save
 * is chained with flatMap, so it runs only after a successful fetch, and a fetch error skips it.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.usecases

import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireMapper
import com.ibm.health.ega.ui.common.persistence.EntityStore

import io.reactivex.Single

class GetAndSaveQuestionnaireUseCase(
    private val anamnesisInteractor: EgaAnamnesisInteractor,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>
) {

    fun execute(): Single<QuestionnaireEntity> =
        anamnesisInteractor.getQuestionnaire("NONE")
            .flatMap(::saveQuestionnaire)

    private fun saveQuestionnaire(questionnaire: Questionnaire): Single<QuestionnaireEntity> =
        questionnaireStore.save(QuestionnaireMapper.toEntity(questionnaire))
}
