package com.ibm.ega.android.medication.models.medication.item.interaction

/**
 * Model class to express the severity of an [MedicationInteraction].
 */
data class InteractionSeverityInformation(
    val level: InteractionSeverityLevel,
    val nameForPatient: String? = null,
    val nameForHealthcareProfessional: String? = null,
    val descriptionForPatient: String? = null,
    val descriptionForHealthcareProfessional: String? = null
)
