/*
 * Loads the questionnaire, then the anamnesis response for its version, and maps each section to
 * one presentation through the mapper. If loading the response fails, a response created from a
 * new Reference is substituted so the chain still emits a list.
 */
package com.ibm.health.ega.ui.anamnesis.pdf.useCase

import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentation
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentationMapper

import io.reactivex.Single

class GetAnamnesisPdfPresentation(
    private val interactor: EgaAnamnesisInteractor,
    private val mapper: AnamnesisPdfPresentationMapper
) {

    /**
     * "NONE" is also the fallback when the questionnaire has no version; an error from
     * getQuestionnaire is not caught and fails the Single.
     */
    fun execute(yesString: String): Single<List<AnamnesisPdfPresentation>> = interactor.getQuestionnaire("NONE")
        .flatMap { questionnaire ->
            interactor.getAnamnesis(questionnaire.version ?: "NONE")
                .onErrorReturnItem(QuestionnaireResponseResource.create(Reference()))
                .map { buildPresentations(questionnaire, it, yesString) }
        }

    /**
     * An answer joins a section when its linkId starts with any form linkId of that section, and
     * it is added once per matching form.
     */
    private fun buildPresentations(
        questionnaire: Questionnaire,
        questionnaireResponseResource: QuestionnaireResponseResource,
        yesString: String
    ): List<AnamnesisPdfPresentation> =
        questionnaire.sections.map { sec ->
            val answers = sec.forms.flatMap { form ->
                questionnaireResponseResource.answers?.filter { it.linkId.startsWith(form.linkId) }.orEmpty()
            }
            // The same yesString is passed to every section.
            mapper.toPresentation(sec, answers, yesString)
        }
}
