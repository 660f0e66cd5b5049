/*
 * Turns a MoneyDTO into a Money item for reading only. Converting the other way always throws, so
 * Money can't be sent through this converter.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.MoneyDTO
import com.ibm.ega.android.communication.models.items.Money
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MoneyConverter @Inject constructor() :
    ModelConverter<MoneyDTO, Money> {

    /** Money toDto not implemented. */
    override fun from(objOf: Money): MoneyDTO {
        throw UnsupportedOperationException("Money can not be converted to MoneyDTO")
    }

    /**
     * A missing value becomes zero, and a missing code stays null. Text that is not a number makes
     * BigDecimal throw NumberFormatException.
     */
    override fun to(objFrom: MoneyDTO) =
        Money(
            objFrom.value?.decoded?.let { BigDecimal(it) } ?: BigDecimal.ZERO,
            objFrom.code?.decoded
        )
}
