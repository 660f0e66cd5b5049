/*
 * Maps a hospitalization DTO into the Hospitalization model, converting only its admit source
 * through the injected codeable-concept converter; the reverse direction is not supported and
 * throws.
 */
package com.ibm.ega.encounter.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.encounter.models.encounter.dto.HospitalizationDTO
import com.ibm.ega.encounter.models.encounter.item.Hospitalization

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HospitalizationConverter @Inject constructor(private val codeableConceptConverter: CodeableConceptConverter) :
    ModelConverter<HospitalizationDTO, Hospitalization> {
    override fun from(objOf: Hospitalization): HospitalizationDTO {
        throw UnsupportedOperationException()
    }

    /**
     * A null admitSource stays null, because let only runs the converter on a present value.
     */
    override fun to(objFrom: HospitalizationDTO): Hospitalization =
        Hospitalization(admitSource = objFrom.admitSource?.let(codeableConceptConverter::to))

}
