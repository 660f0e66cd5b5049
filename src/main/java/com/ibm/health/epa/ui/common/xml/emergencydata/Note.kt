/*
 * Mutable note whose text starts null and whose diagnosedBy starts as DiagnosedBy().
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class Note(
    var text: String? = null,
    var diagnosedBy: DiagnosedBy = DiagnosedBy()
)
