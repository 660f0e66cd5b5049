/*
 * Derives a consent's validity from its type and builds Consent objects from a type, filling in
 * defaults so that callers may pass only a version.
 */
@file:JvmName("ConsentKt")

package com.ibm.health.epa.ui.consent.models

import com.ibm.health.contract.ConsentTypeContent

import org.threeten.bp.ZonedDateTime

/**
 * Maps each type to PERMANENT or ONETIME; ALL is never returned here.
 */
val ConsentTypeContent.validity: ConsentValidity
    get() =
        when (this) {
            ConsentTypeContent.ALVI,
            ConsentTypeContent.USAGE_AGREEMENT,
            ConsentTypeContent.TERMS_AND_CONDITIONS,
            ConsentTypeContent.AIDMINUTES_ANAMNESIS,
            ConsentTypeContent.BARMER_ID_TERMS_AND_CONDITIONS,
            ConsentTypeContent.BARMER_ID_DATA_PRIVACY_AGREEMENT,
            ConsentTypeContent.DATA_PRIVACY,
            ConsentTypeContent.PREGNANCY_COMPANION,
            ConsentTypeContent.DX_INSURANCE_CONSUMER_EPA,
            ConsentTypeContent.REPRESENTATIVE_AGREEMENT,
            ConsentTypeContent.REPRESENTATIVE_TERMS,
            ConsentTypeContent.BARMER_ID_DATA_PRIVACY,
            ConsentTypeContent.CORE_DATA_AGREEMENT
            -> ConsentValidity.PERMANENT

            ConsentTypeContent.DX_FROM_EPA,
            ConsentTypeContent.EPA_MIGRATION,
            ConsentTypeContent.SHARE_MEDICATION_PLAN
            -> ConsentValidity.ONETIME

            // These types have no validity, so reading it throws IllegalStateException, and so
            // does toConsent for them unless validityType is passed, since that default reads this
            // getter.
            ConsentTypeContent.SHARE_EMERGENCY_DATASET,
            ConsentTypeContent.HEALTH_PASSPORT,
            ConsentTypeContent.HEALTH_MESSAGE,
            ConsentTypeContent.UNKNOWN
            -> error("Unknown validity")
        }

/**
 * Defaults to GRANTED and the current time; the same created value goes on both the consent and
 * its state.
 */
fun ConsentTypeContent.toConsent(
    version: String?,
    validityType: ConsentValidity = validity,
    status: ConsentStatus = ConsentStatus.GRANTED,
    created: ZonedDateTime? = ZonedDateTime.now(),
): Consent {
    return Consent(
        state = ConsentState(
            status = status,
            version = version,
            created = created
        ),
        created = created,
        validityType = validityType,
        consentTypeContent = this
    )
}
