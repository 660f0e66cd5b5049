/*
 * Converts between Coding and CodingDTO; the singleton keeps no state, so both directions are
 * plain field mappings.
 */
package com.ibm.ega.android.communication.converter.coding

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.items.Coding
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CodingConverter @Inject constructor() :
    ModelConverter<CodingDTO, Coding> {
    override fun from(objOf: Coding): CodingDTO = objOf.toDto()

    /**
     * Code and display are read through their decoded values, and a null DTO field stays null.
     */
    override fun to(objFrom: CodingDTO): Coding =
        Coding(objFrom.system, objFrom.code?.decoded, objFrom.version, objFrom.display?.decoded)
}
