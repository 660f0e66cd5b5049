package com.ibm.ega.android.anamnesis.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

/**
 * Data class for a created QuestionnaireResponse.
 *
 * @property [id] will be emitted from server.
 * @property [questionnaire] is the Questionnaire that was answered.
 * @property [answers] will store the [Answer]s and is nullable.
 * @property [status] is the current [QuestionnaireAnswerStatus].
 * @property [meta] of the QuestionnaireResponse.
 * @property [serverFlag] of the QuestionnaireResponse.
 */
data class QuestionnaireResponseResource(
    val id: String?,
    override val localIdentifier: String,
    override val identifier: String = id ?: "NONE",
    val questionnaire: Reference,
    val answers: List<Answer>? = emptyList(),
    val status: QuestionnaireAnswerStatus,
    val revision: String? = null,
    override val meta: Meta? = null,
    override val serverFlag: ServerFlag = ServerFlag.Empty
) : EgaIdentifierProvider,
    MetaProvider,
    ServerFlagProvider,
    IsCompleteProvider {

    // complete as soon as the questionnaire reference is known
    override val isComplete = questionnaire.reference != null

    /**
     * Falls back to "NONE" when the reference is unknown, the same placeholder used for identifier
     * and localIdentifier, so callers never receive null.
     */
    fun provideQuestionnaireReference(): String {
        return questionnaire.reference ?: "NONE"
    }

    /**
     * A new response starts IN_PROGRESS with no server id and ServerFlag.Preparing. Its
     * localIdentifier reuses the questionnaire reference, so responses created for the same
     * questionnaire share it. Its identifier stays "NONE" because id is null.
     */
    companion object {
        /**
         * Factory method for only the reference of the [questionnaire].
         */
        fun create(
            reference: Reference
        ) = QuestionnaireResponseResource(
            id = null,
            localIdentifier = reference.reference ?: "NONE",
            questionnaire = reference,
            status = QuestionnaireAnswerStatus.IN_PROGRESS,
            serverFlag = ServerFlag.Preparing
        )
    }
}
