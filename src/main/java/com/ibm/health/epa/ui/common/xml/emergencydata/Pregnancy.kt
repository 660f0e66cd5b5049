/*
 * Immutable pregnancy record: dueDate defaults to null and pregnant is a string defaulting to "0".
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class Pregnancy(
    val dueDate: String? = null,
    val pregnant: String = "0",
    val diagnosedBy: DiagnosedBy = DiagnosedBy()
)
