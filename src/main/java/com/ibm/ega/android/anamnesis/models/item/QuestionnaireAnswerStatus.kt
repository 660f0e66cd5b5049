package com.ibm.ega.android.anamnesis.models.item

/**
 * Status of a [QuestionnaireResponseResource]
 */
enum class QuestionnaireAnswerStatus(val rawType: String) {

    /**
     * Questionnaire has not been completed
     */
    IN_PROGRESS("in-progress"),

    /**
     * Questionnaire has been completed
     */
    COMPLETED("completed"),

    /**
     * Answers have been amended
     */
    AMENDED("amended"),

    /**
     * The answers were entered in error and they have been revoked
     */
    ENTERED_IN_ERROR("entered-in-error"),

    /**
     * Unspecified suspended state.
     */
    STOPPED("stopped"),

    /**
     * No status info, questionnaire not possible
     */
    UNKNOWN("unknown");

    companion object {

        /**
         * Resolves a raw status case-insensitively, so "Entered-In-Error" gives ENTERED_IN_ERROR.
         * An unmatched value falls back to UNKNOWN instead of throwing.
         */
        fun fromString(rawType: String) =
            values().firstOrNull { it.rawType.equals(rawType, ignoreCase = true) } ?: UNKNOWN
    }
}
