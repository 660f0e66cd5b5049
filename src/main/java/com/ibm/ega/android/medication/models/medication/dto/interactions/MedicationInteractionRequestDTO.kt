/*
 * Wraps the list of medication identifiers sent in an interaction request.
 */
package com.ibm.ega.android.medication.models.medication.dto.interactions

import com.ibm.health.common.annotations.KeepFields

data class MedicationInteractionRequestDTO(val drugs: List<MedicationIdentifierDTO>) : KeepFields
