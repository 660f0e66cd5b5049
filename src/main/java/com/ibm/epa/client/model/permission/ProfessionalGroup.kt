package com.ibm.epa.client.model.permission

import com.ibm.epa.client.model.document.DocumentCategory
import com.ibm.epa.client.model.error.ClientErrorException

import java.util.EnumSet

/**
 * The professional groups of healthcare professionals.
 */
enum class ProfessionalGroup {

    DOCTOR,
    DENTIST,
    PHARMACY,
    PSYCHOTHERAPIST,
    CARE,
    MIDWIFE,
    PHYSIOTHERAPIST,
    PUBLIC_HEALTHCARE,
    OCCUPATIONAL_MEDICINE,
    INSURANCE;

    /**
     * What permissions (CREATE_AND_UPDATE, READ, DELETE) does the professional group have?
     *
     * Dependency from the professional group and document categories.
     */
    @Throws(ClientErrorException::class)
    fun getAllowedActions(categories: List<DocumentCategory>?): EnumSet<AllowedAction> {
        // This always throws, whatever the receiver or the categories, including null.
        throw ClientErrorException("EPA 2.0 functionality.")
    }

    enum class AllowedAction { CREATE_AND_UPDATE, READ, DELETE }
}
