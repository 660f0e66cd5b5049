/*
 * Copies system, code, version and display field for field between Coding and CodingDTOPlain, with
 * no decoding step, unlike CodingConverter; the singleton holds no state, so both mappings depend
 * only on their argument.
 */
package com.ibm.ega.android.communication.converter.coding

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.dto.coding.CodingDTOPlain
import com.ibm.ega.android.communication.models.items.Coding
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CodingPlainConverter @Inject constructor() :
    ModelConverter<CodingDTOPlain, Coding> {
    override fun from(objOf: Coding): CodingDTOPlain =
        CodingDTOPlain(objOf.system, objOf.code, objOf.version, objOf.display)

    override fun to(objFrom: CodingDTOPlain): Coding =
        Coding(objFrom?.system, objFrom?.code, objFrom?.version, objFrom?.display)
}
