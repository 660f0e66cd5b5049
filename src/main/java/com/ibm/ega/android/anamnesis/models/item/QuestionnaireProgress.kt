package com.ibm.ega.android.anamnesis.models.item

import org.threeten.bp.ZonedDateTime

/**
 * Progress of an answered questionnaire; lastUpdated may be null.
 */
data class QuestionnaireProgress(
    val progress: Float,

    /**
     * Last update time of the answered questionnaire.
     */
    val lastUpdated: ZonedDateTime?
)
