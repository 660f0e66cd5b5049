/*
 * Converts between a ConditionVerificationStatus and its rawType string by searching the enum
 * values for an exact match.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.items.condition.ConditionVerificationStatus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConditionVerificationStatusConverter @Inject constructor() : ModelConverter<String, ConditionVerificationStatus> {

    override fun from(objOf: ConditionVerificationStatus): String = objOf.rawType

    /**
     * Matching is exact and case-sensitive; any string with no matching rawType throws
     * IllegalArgumentException.
     */
    override fun to(objFrom: String): ConditionVerificationStatus =
        ConditionVerificationStatus.values().find { it.rawType == objFrom }
            ?: throw IllegalArgumentException("There is no ConditionVerificationStatus for $objFrom.")
}
