/*
 * Holds the string ids of predefined document types as compile-time constants, grouped by blank
 * lines and comments. Every constant except DIGITAL_APPLICATION has its own name as its value. All
 * values are distinct, so any of them can serve as a key or when branch without clashing.
 */
package de.fendevia.serviceapp.modules.service.sendDocument

/**
 * const val values are inlined into callers at compile time, so changing one means recompiling
 * every module that uses it.
 */
object FixedDocumentTypeIds {
    // pre defined documenttype ids

    const val DIGITAL_APPLICATION = "DIGA"

    /**
     * The two Mutterschaftsgeld ids share one trailing tag but remain separate ids.
     */
    const val TAX_ASSESSMENT_ILLNESS_PAYMENT = "TAX_ASSESSMENT_ILLNESS_PAYMENT" // Krankengeld
    const val TAX_ASSESSMENT_MOTHERS_PAYMENT = "TAX_ASSESSMENT_MOTHERS_PAYMENT" // Mutterschaftsgeld
    const val CERTIFICATE_OF_BIRTH_MOTHERS_PAYMENT = "CERTIFICATE_OF_BIRTH_MOTHERS_PAYMENT" // Mutterschaftsgeld


    const val BONUS = "BONUS"

    const val EXTERNAL_GROUP_PERSONAL_INFORMATION = "EXTERNAL_GROUP_PERSONAL_INFORMATION"
    const val EXTERNAL_GROUP_BONUS_EVIDENCE_UPLOADS = "EXTERNAL_GROUP_BONUS_EVIDENCE_UPLOADS"


    const val DISABILITY = "DISABILITY"
    const val INVOICE = "INVOICE"
    const val SEPA = "SEPA"

    const val OTHER = "OTHER"

    // personal information
    const val ENROLLMENT_FAMILY_INSURANCE = "ENROLLMENT_FAMILY_INSURANCE"
    /**
     * This group holds enrollment, school certificate, certificate request, tax assessment and
     * birth certificate ids, most of them in both a family and a voluntary variant.
     */
    const val ENROLLMENT_STUDENT_INSURANCE = "ENROLLMENT_STUDENT_INSURANCE"
    const val ENROLLMENT_VOLUNTARY_INSURANCE = "ENROLLMENT_VOLUNTARY_INSURANCE"
    const val SCHOOL_CERTIFICATE_FAMILY_INSURANCE = "SCHOOL_CERTIFICATE_FAMILY_INSURANCE"
    const val SCHOOL_CERTIFICATE_VOLUNTARY_INSURANCE = "SCHOOL_CERTIFICATE_VOLUNTARY_INSURANCE"
    const val CERTIFICATE_REQUEST_EMPLOYER = "CERTIFICATE_REQUEST_EMPLOYER"
    const val CERTIFICATE_REQUEST_STUDENT = "CERTIFICATE_REQUEST_STUDENT"
    const val CERTIFICATE_REQUEST_GENERAL = "CERTIFICATE_REQUEST_GENERAL"
    const val TAX_ASSESSMENT_FAMILY_INSURANCE = "TAX_ASSESSMENT_FAMILY_INSURANCE"
    const val TAX_ASSESSMENT_VOLUNTARY_INSURANCE = "TAX_ASSESSMENT_VOLUNTARY_INSURANCE"
    const val CERTIFICATE_OF_BIRTH_FAMILY_INSURANCE = "CERTIFICATE_OF_BIRTH_FAMILY_INSURANCE"
    const val CERTIFICATE_OF_BIRTH_VOLUNTARY_INSURANCE = "CERTIFICATE_OF_BIRTH_VOLUNTARY_INSURANCE"


    const val FAMILY_QUESTIONNAIRE = "FAMILY_QUESTIONNAIRE"
    const val ACCIDENT_QUESTIONNAIRE = "ACCIDENT_QUESTIONNAIRE"
    const val CHILD_SICKNESS_PAYMENT_CERTIFICATE = "CHILD_SICKNESS_PAYMENT_CERTIFICATE"
    const val TAX_ASSESSMENT_ADDITIONAL_PAYMENT_RELIEF ="TAX_ASSESSMENT_ADDITIONAL_PAYMENT_RELIEF" // Zusatzbeitragsentlastung

}
