/*
 * Records who made a finding, by name, title and city.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class DiagnosedBy(var name: String? = null,
                       var title: String? = null,
                       var city: String? = null) {
    /**
     * CommunicationProblems.isEmpty relies on this check.
     */
    fun isEmpty() = name.isNullOrEmpty() && title.isNullOrEmpty() && city.isNullOrEmpty()
}
