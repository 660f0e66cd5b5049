/*
 * Maps an AmbulantDiagnosesPerQuarterDTO to its domain model, and only in that direction, because
 * from always throws.
 */
package com.ibm.ega.android.claim.converter

import com.ibm.ega.android.claim.models.dto.AmbulantDiagnosesPerQuarterDTO
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AmbulantDiagnosesConverter @Inject constructor():
        ModelConverter<AmbulantDiagnosesPerQuarterDTO, AmbulantDiagnosesPerQuarter> {

    override fun from(objOf: AmbulantDiagnosesPerQuarter): AmbulantDiagnosesPerQuarterDTO {
        throw UnsupportedOperationException()
    }

    override fun to(objFrom: AmbulantDiagnosesPerQuarterDTO): AmbulantDiagnosesPerQuarter {
        // All three fields are required. Any one of them being null aborts the mapping with a
        // NetworkError.MappingException instead of producing a partial model.
        if (objFrom.quarter == null || objFrom.year == null || objFrom.number == null) {
            throw NetworkError.MappingException("Missing quarter, year or number")
        }
        return AmbulantDiagnosesPerQuarter(objFrom.quarter, objFrom.year, objFrom.number)
    }
}
