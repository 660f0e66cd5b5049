/*
 * Holds extra patient values such as height and weight, creatinine, pregnancy hints and allergies,
 * each as nullable text.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata

data class PatientExtensionPresentation(
    val patientHeightAndWeight: String?,
    val patientCreatinine: String?,
    val patientFreeText: String?,
    val specialHintsPregnancyAndBirth: String?,
    val allergies: String?
)
