/*
 * Enumerates twenty-four document categories as plain constants with no attached codes or fields,
 * so name and ordinal are all they carry.
 */
package com.ibm.epa.client.model.document

enum class DocumentCategory {
    PRACTITIONER,
    HOSPITAL,
    LABORATORY,
    PHYSIOTHERAPY,
    PSYCHOTHERAPY,
    DERMATOLOGY,
    GYNAECOLOGY_UROLOGY,
    DENTISTRY_OMS,
    OTHER_MEDICAL,
    OTHER_NON_MEDICAL,
    EMP,
    NFD,
    EAB,
    DENTALRECORD,
    CHILDSRECORD,
    MOTHERSRECORD,
    VACCINATION,
    PATIENTDOC,
    EGA,
    RECEIPT,
    CARE,
    PRESCRIPTION,
    EAU,
    OTHER
}
