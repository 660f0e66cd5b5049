/*
 * Copies Quantity fields one to one into QuantityDTOPlain and back, with none of the
 * plainStringToBase64Value wrapping that QuantityConverter applies.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTOPlain
import com.ibm.ega.android.communication.models.items.Quantity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuantityPlainConverter @Inject constructor() : ModelConverter<QuantityDTOPlain, Quantity> {

    override fun from(objOf: Quantity) = QuantityDTOPlain(
        value = objOf.value,
        unit = objOf.unit,
        system = objOf.system,
        code = objOf.code
    )

    /**
     * A null value throws NetworkError.MappingException, so a Quantity is never built without a
     * value. unit, system and code may stay null.
     */
    override fun to(objFrom: QuantityDTOPlain) = Quantity(
        value = objFrom.value?.toDouble()
            ?: throw NetworkError.MappingException("value of QuantityDTOPlain is null"),
        unit = objFrom.unit,
        system = objFrom.system,
        code = objFrom.code
    )

}
