/*
 * Mutable runaway-risk record with a check for whether any field holds data.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class RiskOfRunaway (
    var isRiskOfRunaway: String? = null,
    var riskOfRunawayExplanation: String? = null,
    var diagnosedBy: DiagnosedBy = DiagnosedBy()
) {

    /**
     * True only when both strings are null or "" and diagnosedBy.isEmpty() also returns true.
     */
    fun isEmpty() = isRiskOfRunaway.isNullOrEmpty() &&
            riskOfRunawayExplanation.isNullOrEmpty() &&
            diagnosedBy.isEmpty()
}
