/*
 * Lists the consent kinds a ConsentEntry reports through its consentType property.
 */
package com.ibm.health.contract.components

enum class ConsentType {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes ordinals.
     */
    UNKNOWN,
    CHECKUP,
    IMMUNIZATION,
    MEDICATION_PLAN,
    KV_CONNECT,
    TERMS_AND_CONDITIONS,
    DATA_PROTECTION,
    REGISTRATION,
    CARE_PROVIDER,
    CORE_DATA,
    THIRD_PARTY,
    EPA,
    SHARE_MEDICATION_PLAN,
    DATA_EXCHANGE,
    DX_INSURANCE_CONSUMER_EPA,
    DX_FROM_EPA,
    OPEN_EGA_DOC,
    AIDMINUTES_ANAMNESIS,
}
