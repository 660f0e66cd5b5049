/*
 * Groups claim detail lines under an identifier that defaults to "none".
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.ServerFlag

data class MedicationClaim(
    val identifier: String = NONE,
    val detail: List<MedicationClaimDetail>,
    val serverFlag: ServerFlag = ServerFlag.Empty
) {
    /**
     * Always true, and outside equals, hashCode and copy.
     */
    val isComplete: Boolean = true

    companion object {
        const val NONE = "none"
    }
}
