/*
 * Holds a list of interactions plus a separate, unnested list of severity level descriptions.
 */
package com.ibm.ega.android.medication.models.medication.dto.interactions

import com.ibm.health.common.annotations.KeepFields

data class MedicationInteractionsDTO(
    val interactions : List<MedicationInteractionDTO>,
    val severityInformation: List<InteractionSeverityInformationDTO>): KeepFields
