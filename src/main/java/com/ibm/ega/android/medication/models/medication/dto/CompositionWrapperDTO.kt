package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider

/**
 * CompositionWrapper is the instance which contains Medication PHR compositions.
 */
data class CompositionWrapperDTO(
    override val id: String?,
    override val revision: String?,
    val medicationPlanComposition: String?,
    val selfAddedMedicationComposition: String?,
    val insuredAt: String?
) : IdentifierDTOProvider, RevisionDTOProvider
