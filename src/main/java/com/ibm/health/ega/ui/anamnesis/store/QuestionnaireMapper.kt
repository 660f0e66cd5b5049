/*
 * Copies a Questionnaire's version, title, status and sections into a new QuestionnaireEntity for
 * the store.
 */
package com.ibm.health.ega.ui.anamnesis.store

import com.ibm.ega.android.anamnesis.models.item.Questionnaire

object QuestionnaireMapper {

    fun toEntity(questionnaire: Questionnaire): QuestionnaireEntity {
        // currentLinkId always starts empty here and editMode keeps its false default, whatever
        // the source questionnaire holds.
        return QuestionnaireEntity(
                version = questionnaire.version,
                title = questionnaire.title,
                status = questionnaire.status,
                sections = questionnaire.sections,
                currentLinkId = ""
        )
    }
}
