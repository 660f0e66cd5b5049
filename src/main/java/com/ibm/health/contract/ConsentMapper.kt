/*
 * Extension properties translate between ConsentTypeContent and ConsentType, and assign each
 * ConsentType a validity. Seven values map one-to-one in both directions, with DATA_PRIVACY paired
 * to DATA_PROTECTION. For every other value the getter throws MissingMappingException. Each when
 * lists every enum case and has no else branch, so a constant added to either enum stops
 * compilation until it is placed here.
 */
package com.ibm.health.contract

import com.ibm.health.contract.components.ConsentType
import com.ibm.health.contract.components.ConsentValidity

/**
 * Consent mapper from [ConsentType] to [ConsentTypeContent] and vice versa.
 */
public val ConsentTypeContent.consentType: ConsentType
    @Throws(MissingMappingException::class)
    get() = when (this) {
        ConsentTypeContent.UNKNOWN -> ConsentType.UNKNOWN
        ConsentTypeContent.TERMS_AND_CONDITIONS -> ConsentType.TERMS_AND_CONDITIONS
        ConsentTypeContent.DATA_PRIVACY -> ConsentType.DATA_PROTECTION
        ConsentTypeContent.SHARE_MEDICATION_PLAN -> ConsentType.SHARE_MEDICATION_PLAN
        ConsentTypeContent.DX_INSURANCE_CONSUMER_EPA -> ConsentType.DX_INSURANCE_CONSUMER_EPA
        ConsentTypeContent.DX_FROM_EPA -> ConsentType.DX_FROM_EPA
        ConsentTypeContent.AIDMINUTES_ANAMNESIS -> ConsentType.AIDMINUTES_ANAMNESIS
        // For example, ALVI.consentType throws, so a round trip through ConsentType works only for
        // the seven shared values.
        ConsentTypeContent.ALVI,
        ConsentTypeContent.CORE_DATA_AGREEMENT,
        ConsentTypeContent.USAGE_AGREEMENT,
        ConsentTypeContent.EPA_MIGRATION,
        ConsentTypeContent.BARMER_ID_TERMS_AND_CONDITIONS,
        ConsentTypeContent.BARMER_ID_DATA_PRIVACY,
        ConsentTypeContent.BARMER_ID_DATA_PRIVACY_AGREEMENT,
        ConsentTypeContent.PREGNANCY_COMPANION,
        ConsentTypeContent.HEALTH_MESSAGE,
        ConsentTypeContent.HEALTH_PASSPORT,
        ConsentTypeContent.SHARE_EMERGENCY_DATASET,
        ConsentTypeContent.REPRESENTATIVE_AGREEMENT,
        ConsentTypeContent.REPRESENTATIVE_TERMS -> throw MissingMappingException("The mapping for $this doesn't exists.")
    }

public val ConsentType.consentTypeContent: ConsentTypeContent
    get() = when (this) {
        ConsentType.UNKNOWN -> ConsentTypeContent.UNKNOWN
        ConsentType.TERMS_AND_CONDITIONS -> ConsentTypeContent.TERMS_AND_CONDITIONS
        ConsentType.DATA_PROTECTION -> ConsentTypeContent.DATA_PRIVACY
        ConsentType.SHARE_MEDICATION_PLAN -> ConsentTypeContent.SHARE_MEDICATION_PLAN
        ConsentType.DX_INSURANCE_CONSUMER_EPA -> ConsentTypeContent.DX_INSURANCE_CONSUMER_EPA
        ConsentType.DX_FROM_EPA -> ConsentTypeContent.DX_FROM_EPA
        ConsentType.AIDMINUTES_ANAMNESIS -> ConsentTypeContent.AIDMINUTES_ANAMNESIS
        // These types exist only on the ConsentType side, so reading consentTypeContent for them
        // throws instead of returning UNKNOWN.
        ConsentType.CHECKUP,
        ConsentType.IMMUNIZATION,
        ConsentType.MEDICATION_PLAN,
        ConsentType.KV_CONNECT,
        ConsentType.REGISTRATION,
        ConsentType.CARE_PROVIDER,
        ConsentType.CORE_DATA,
        ConsentType.THIRD_PARTY,
        ConsentType.EPA,
        ConsentType.DATA_EXCHANGE,
        ConsentType.OPEN_EGA_DOC -> throw MissingMappingException("The mapping for $this doesn't exists.")
    }

/**
 * Maps the given consent type to its validity.
 */
public val ConsentType.validity: ConsentValidity
    get() = when (this) {
        ConsentType.UNKNOWN -> ConsentValidity.UNKNOWN
        // Unlike the two mappings above, validity never throws. For example, DX_FROM_EPA yields
        // ONETIME while DX_INSURANCE_CONSUMER_EPA yields PERMANENT.
        ConsentType.TERMS_AND_CONDITIONS,
        ConsentType.DATA_PROTECTION,
        ConsentType.DX_INSURANCE_CONSUMER_EPA,
        ConsentType.AIDMINUTES_ANAMNESIS,
        ConsentType.CHECKUP,
        ConsentType.IMMUNIZATION,
        ConsentType.MEDICATION_PLAN,
        ConsentType.KV_CONNECT,
        ConsentType.REGISTRATION -> ConsentValidity.PERMANENT
        ConsentType.SHARE_MEDICATION_PLAN,
        ConsentType.DX_FROM_EPA,
        ConsentType.CARE_PROVIDER,
        ConsentType.CORE_DATA,
        ConsentType.THIRD_PARTY,
        ConsentType.EPA,
        ConsentType.DATA_EXCHANGE,
        ConsentType.OPEN_EGA_DOC -> ConsentValidity.ONETIME
    }
