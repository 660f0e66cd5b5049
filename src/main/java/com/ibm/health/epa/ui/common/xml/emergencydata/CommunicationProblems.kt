/*
 * Holds a disorder text and who diagnosed it.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class CommunicationProblems(var disorder: String? = null,
                                 var diagnosedBy: DiagnosedBy = DiagnosedBy()) {
    /**
     * A disorder made only of whitespace counts as content.
     */
    fun isEmpty() = disorder.isNullOrEmpty() && diagnosedBy.isEmpty()
}
