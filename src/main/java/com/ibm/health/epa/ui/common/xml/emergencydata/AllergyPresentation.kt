/*
 * Two non-null display strings: the allergy and who diagnosed it.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class AllergyPresentation(val allergy: String,
                               val diagnosedBy: String)
