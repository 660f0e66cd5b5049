package com.ibm.epa.client.model.document

/**
 * The value sets from which coded values are drawn.
 */
enum class ValueSet {
    /**
     * Coded-value classes pass one of these to pick their lookup list.
     */
    AUTHOR_ROLES,
    AUTHOR_SPECIALTIES,
    CLASS_CODES,
    CONFIDENTIALITY_CODES,
    CONTENT_TYPE_CODES,
    EVENT_CODES,
    FOLDER_CODES,
    FORMAT_CODES,
    HEALTHCARE_FACILITY_TYPE_CODES,
    PRACTICE_SETTING_CODES,
    TYPE_CODES
}
