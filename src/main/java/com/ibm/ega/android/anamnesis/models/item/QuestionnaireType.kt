/*
 * Maps raw questionnaire status strings to enum values, and any unrecognized string to UNKNOWN.
 */
package com.ibm.ega.android.anamnesis.models.item

/**
 * Status of a [Questionnaire]
 */
enum class QuestionnaireType(val rawType: String) {

    DRAFT("draft"),
    ACTIVE("active"),
    RETIRED("retired"),
    UNKNOWN("unknown");

    companion object {

        /**
         * Case is ignored, so "Active" gives ACTIVE, while "archived" gives UNKNOWN.
         */
        fun fromString(rawType: String) =
            values().firstOrNull { it.rawType.equals(rawType, ignoreCase = true) } ?: UNKNOWN
    }
}
