/*
 * Converts a hospitalization extension DTO in one direction only. Each extension goes through
 * ExtensionConverter into a new mutable list, in the same order, and a null extension list stays
 * null.
 */
package com.ibm.ega.encounter.converter

import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.encounter.models.encounter.dto.ExtensionHospitalizationDTO
import com.ibm.ega.encounter.models.encounter.item.ExtensionHospitalization

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExtensionHospitalizationConverter @Inject constructor(
    private val extensionConverter: ExtensionConverter
) : ModelConverter<ExtensionHospitalizationDTO, ExtensionHospitalization> {

    /**
     * The reverse conversion is not supported and throws UnsupportedOperationException on every
     * call.
     */
    override fun from(objOf: ExtensionHospitalization) = throw UnsupportedOperationException()
    override fun to(objFrom: ExtensionHospitalizationDTO): ExtensionHospitalization {
        return ExtensionHospitalization(
            objFrom.extension?.mapTo(mutableListOf()) { extensionConverter.to(it) }
        )
    }
}
