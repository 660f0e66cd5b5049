/*
 * Wraps the patient description in a single nullable string.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata

data class PatientPresentation(
    val patient: String?
)
