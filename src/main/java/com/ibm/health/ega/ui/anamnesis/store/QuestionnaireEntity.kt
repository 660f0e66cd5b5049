/*
 * Holds a questionnaire's version, title, status, sections, current link id and edit-mode flag as
 * a StoreEntity, with EMPTY as a blank starting value.
 */
package com.ibm.health.ega.ui.anamnesis.store

import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireType
import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class QuestionnaireEntity(
        val version: String?,
        val title: String?,
        val status: QuestionnaireType,
        val sections: List<QuestionnaireSection>,
        val currentLinkId: String,
        val editMode: Boolean = false
) : StoreEntity {

    companion object {
        /**
         * EMPTY has a null version and title, UNKNOWN status, no sections, an empty currentLinkId,
         * and editMode left at its false default.
         */
        val EMPTY = QuestionnaireEntity(
                version = null,
                title = null,
                status = QuestionnaireType.UNKNOWN,
                sections = listOf(),
                currentLinkId = ""
        )
    }

}
