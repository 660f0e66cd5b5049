/*
 * Works like RangeConverter, except that both bounds go through QuantityPlainConverter, with no
 * encoding step.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.RangeDTOPlain
import com.ibm.ega.android.communication.models.items.Range
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RangePlainConverter @Inject constructor(
    private val quantityPlainConverter: QuantityPlainConverter
) : ModelConverter<RangeDTOPlain, Range> {

    override fun from(objOf: Range) = RangeDTOPlain(
        low = objOf.low?.let { quantityPlainConverter.from(it) },
        high = objOf.high?.let { quantityPlainConverter.from(it) })

    /**
     * Each bound is optional on its own. A present bound whose value is null makes
     * QuantityPlainConverter throw NetworkError.MappingException.
     */
    override fun to(objFrom: RangeDTOPlain) = Range(
        low = objFrom.low?.let { quantityPlainConverter.to(it) },
        high = objFrom.high?.let { quantityPlainConverter.to(it) })

}
