/*
 * Converts Quantity to and from QuantityDTO. On the way out, value, unit text and code pass
 * through plainStringToBase64Value, and on the way in they are read back via decoded. system is
 * copied unchanged both ways.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuantityConverter @Inject constructor() : ModelConverter<QuantityDTO, Quantity> {

    /**
     * The Double value is turned into text before wrapping, so 5.0 becomes "5.0". A null unit, or
     * a unit with a null value, leaves unit null.
     */
    override fun from(objOf: Quantity) = QuantityDTO(
        value = plainStringToBase64Value(objOf.value.toString()),
        unit = objOf.unit?.value?.let { plainStringToBase64Value(it) },
        system = objOf.system,
        code = objOf.code?.let { plainStringToBase64Value(it) })

    override fun to(objFrom: QuantityDTO) = Quantity(
        value = objFrom.value?.decoded?.toDouble()
            ?: throw NetworkError.MappingException("value of QuantityDTO is null"),
        unit = QuantityUnit.fromValue(objFrom.unit?.decoded ?: ""),
        system = objFrom.system,
        code = objFrom.code?.decoded
    )

}
