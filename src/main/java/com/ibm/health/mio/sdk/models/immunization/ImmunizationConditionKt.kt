@file:JvmName("ImmunizationConditionKt")

package com.ibm.health.mio.sdk.models.immunization

import com.ibm.health.mio.sdk.models.common.getDisplayValueBySnomed

/**
 * Display text of the coding of the first life stage onset, or null if there is none.
 */
fun ImmunizationCondition.getClinicalLifeStageText(): String? {
    // Only the first LifeStage onset counts; other onset kinds are skipped.
    return clinicalRelevantPeriod
        .filterIsInstance<ImmunizationOnset.LifeStage>()
        .firstOrNull()
        ?.coding
        ?.getDisplayValueBySnomed()
}
