/*
 * Maps a composition wrapper to and from its DTO, passing both compositions and the revision
 * through unchanged.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.medication.models.medication.dto.CompositionWrapperDTO
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionWrapperConverter @Inject constructor() :
    ModelConverter<CompositionWrapperDTO, CompositionWrapper> {

    /**
     * The id is always sent as null, and insuredAt is sent as its string form.
     */
    override fun from(objOf: CompositionWrapper): CompositionWrapperDTO {
        return CompositionWrapperDTO(
            id = null,
            revision = objOf.revision,
            medicationPlanComposition = objOf.medicationPlanComposition,
            selfAddedMedicationComposition = objOf.selfAddedMedicationComposition,
            insuredAt = objOf.insuredAt?.toString()
        )
    }

    /**
     * A missing id becomes "NONE", used for both identifier and localIdentifier.
     */
    override fun to(objFrom: CompositionWrapperDTO): CompositionWrapper {
        val id = objFrom.id ?: "NONE"
        return CompositionWrapper(
            identifier = id,
            localIdentifier = id,
            revision = objFrom.revision,
            medicationPlanComposition = objFrom.medicationPlanComposition,
            selfAddedMedicationComposition = objFrom.selfAddedMedicationComposition,
            insuredAt = objFrom.insuredAt?.let { Insurance.fromValue(it)}
        )
    }
}
