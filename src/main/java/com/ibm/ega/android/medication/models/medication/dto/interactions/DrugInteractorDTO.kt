package com.ibm.ega.android.medication.models.medication.dto.interactions

import com.ibm.health.common.annotations.KeepFields

/**
 * A drug on one side of an interaction.
 */
data class DrugInteractorDTO(val productId: String, val productName: String) : KeepFields
