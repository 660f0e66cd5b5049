/*
 * Enumerates the categories a document can be sorted into.
 */
package com.ibm.health.epa.ui.document.mapper

enum class DocumentType {
    PERSONAL_DATA,
    EMERGENCY_DATA,
    DOCTOR_LETTER,
    MEDICATION_PLAN,
    OTHER
}
