package com.ibm.health.contract

import com.ibm.health.common.annotations.KeepFields

/**
 * Known consent types.
 * @param value to be used as consent id.
 */
public enum class ConsentTypeContent(public val value: String) : KeepFields {
    /** Unknown consent type. */
    UNKNOWN(""),

    /** Data privacy. */
    DATA_PRIVACY("DATA-PRIVACY"),

    /** Core data agreement. */
    CORE_DATA_AGREEMENT("CORE-DATA-AGREEMENT"),

    /** Terms and conditions. */
    TERMS_AND_CONDITIONS("TERMS-AND-CONDITIONS"),

    /**
     * ALVI is in the throwing branch of consentType, so mapping it throws MissingMappingException.
     * Its value matches its name exactly, while multi-word constants replace underscores with
     * hyphens.
     */
    ALVI("ALVI"),

    /** Usage agreement. */
    USAGE_AGREEMENT("USAGE-AGREEMENT"),

    /** Terms and agreements to prompt user for the consent to share their medication plan. */
    SHARE_MEDICATION_PLAN("SHARE-MEDICATION-PLAN"),

    /** Terms and agreements for insurance data exchange. */
    DX_INSURANCE_CONSUMER_EPA("DX-INSURANCE-CONSUMER-EPA"),

    /** Terms and agreements to retrieve data from EPA. */
    DX_FROM_EPA("DX-FROM-EPA"),

    /** Terms and agreements to migrate to new EPA. */
    EPA_MIGRATION("EPA-MIGRATION"),

    /** Aidminutes anamnesis. */
    AIDMINUTES_ANAMNESIS("AIDMINUTES-ANAMNESIS"),

    /** ID service terms and conditions. */
    BARMER_ID_TERMS_AND_CONDITIONS("BARMER-ID-TERMS-AND-CONDITIONS"),

    /** ID service data privacy. */
    BARMER_ID_DATA_PRIVACY("BARMER-ID-DATA-PRIVACY"),

    /** ID service data privacy agreement. */
    BARMER_ID_DATA_PRIVACY_AGREEMENT("BARMER-ID-DATA-PRIVACY-AGREEMENT"),

    /** Pregnancy companion. */
    PREGNANCY_COMPANION("PREGNANCY-COMPANION"),

    /** Health Message. */
    HEALTH_MESSAGE("HEALTH-MESSAGE"),

    /** Health Passport. */
    HEALTH_PASSPORT("HEALTH-PASSPORT"),

    /** Share Emergency Dataset. */
    SHARE_EMERGENCY_DATASET("SHARE-EMERGENCY-DATASET"),

    /** Representative. */
    REPRESENTATIVE_AGREEMENT("REPRESENTATIVE-AGREEMENT"),

    /** Representative Terms. */
    REPRESENTATIVE_TERMS("REPRESENTATIVE-TERMS"),
}
