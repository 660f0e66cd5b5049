/*
 * Formats a Money as a currency string in the device's default locale, with the locale's currency
 * symbol replaced by the Money's own currency value.
 */
package com.ibm.ega.android.communication.models.mapper

import com.ibm.ega.android.communication.models.items.Money
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 *  return a [Money] as displayable String
 */
internal fun Money.toDisplayableFormat(): String {
    val isoCode = currency
    val currencyInstance = NumberFormat.getCurrencyInstance(Locale.getDefault())
    val currencyFormat = currencyInstance as? DecimalFormat
    // DecimalFormat hands out a copy of its symbols, so the change is written back below. A
    // NumberFormat that is not a DecimalFormat keeps the locale's symbol.
    val decimalFormatSymbols: DecimalFormatSymbols? = currencyFormat?.decimalFormatSymbols

    decimalFormatSymbols?.currencySymbol = isoCode

    if (currencyInstance is DecimalFormat) {
        currencyInstance.decimalFormatSymbols = decimalFormatSymbols
    }

    return currencyInstance.format(value)
}
