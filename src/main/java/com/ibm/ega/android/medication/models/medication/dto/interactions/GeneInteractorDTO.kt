package com.ibm.ega.android.medication.models.medication.dto.interactions

import com.ibm.health.common.annotations.KeepFields

/**
 * A gene on one side of an interaction.
 */
data class GeneInteractorDTO(val geneSymbol: String, val phenotypeDescription: String) : KeepFields
