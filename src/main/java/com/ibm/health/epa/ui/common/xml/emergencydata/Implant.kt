/*
 * One implant entry, shown by EmergencyDataMapper as three labelled lines.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class Implant(
    var date: String? = null,
    var name: String? = null,
    var type: String? = null,
    var diagnosedBy: DiagnosedBy = DiagnosedBy()
)
