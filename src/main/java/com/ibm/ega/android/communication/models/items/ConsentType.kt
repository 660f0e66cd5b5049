package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields

/** The consent a user grants or revokes; the constant name is sent as the consentType query value. */
enum class ConsentType : KeepFields {
    UNKNOWN,
    TERMS_AND_CONDITIONS,
    DATA_PROTECTION,
    SHARE_MEDICATION_PLAN,
    DX_INSURANCE_CONSUMER_EPA,
    DX_FROM_EPA,
    AIDMINUTES_ANAMNESIS,
    ANAMNESIS_PDF,
    CHECKUP,
    IMMUNIZATION,
    MEDICATION_PLAN,
    KV_CONNECT,
    REGISTRATION,
    CARE_PROVIDER,
    CORE_DATA,
    THIRD_PARTY,
    EPA,
    DATA_EXCHANGE,
    OPEN_EGA_DOC
}
