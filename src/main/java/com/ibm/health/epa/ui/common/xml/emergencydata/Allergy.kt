/*
 * Holds an allergy's substance and reaction text plus who diagnosed it.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class Allergy(var substance: String? = null,
                   var reaction: String? = null,
                   var diagnosedBy: DiagnosedBy = DiagnosedBy())
