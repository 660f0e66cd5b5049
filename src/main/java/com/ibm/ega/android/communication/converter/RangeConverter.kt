/*
 * Converts a range's low and high bounds through QuantityConverter, so each bound gets the same
 * encoding and the same failure on a null value as a single quantity.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.RangeDTO
import com.ibm.ega.android.communication.models.items.Range
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RangeConverter @Inject constructor(
    private val quantityConverter: QuantityConverter
) : ModelConverter<RangeDTO, Range> {

    override fun from(objOf: Range) = RangeDTO(
        low = objOf.low?.let { quantityConverter.from(it) },
        high = objOf.high?.let { quantityConverter.from(it) })

    /**
     * Either bound may be missing on its own. A bound that is present but has a null value throws
     * from QuantityConverter.to.
     */
    override fun to(objFrom: RangeDTO) = Range(
        low = objFrom.low?.let { quantityConverter.to(it) },
        high = objFrom.high?.let { quantityConverter.to(it) })

}
