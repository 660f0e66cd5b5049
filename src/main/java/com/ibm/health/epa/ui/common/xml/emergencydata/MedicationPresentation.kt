/*
 * Immutable record holding drug text, an ingredient list, prescription and diagnosedBy strings.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class MedicationPresentation(
    val drugs: String,
    val ingredients: List<String>,
    val prescription: String,
    val diagnosedBy: String
)
