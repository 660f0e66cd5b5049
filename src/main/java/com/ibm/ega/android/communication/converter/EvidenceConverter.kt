/*
 * Converts evidence between model and transfer object by mapping each detail reference through
 * ReferenceConverter.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.EvidenceDTO
import com.ibm.ega.android.communication.models.items.Evidence
import javax.inject.Inject

class EvidenceConverter @Inject constructor(private val referenceConverter: ReferenceConverter) : ModelConverter<EvidenceDTO, Evidence> {
    override fun from(objOf: Evidence) = with(objOf) {
        EvidenceDTO(detail?.map { referenceConverter.from(it) })
    }

    override fun to(objFrom: EvidenceDTO) = with(objFrom) {
        // A missing detail list becomes an empty list here, whereas from leaves a null list as
        // null.
        Evidence(detail?.map { referenceConverter.to(it) } ?: emptyList())
    }
}
