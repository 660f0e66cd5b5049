/*
 * Pairs the interacting parties with their interaction description; both are required, unlike the
 * interactors' fields.
 */
package com.ibm.ega.android.medication.models.medication.dto.interactions

import com.ibm.health.common.annotations.KeepFields

data class MedicationInteractionDTO(
    val interactorsDescription: InteractorsDescriptionDTO,
    val interactionDescription: InteractionDescriptionDTO): KeepFields
