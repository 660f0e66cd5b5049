/*
 * Formats an address from its first street line, its city with the postal code in front, and its
 * country, dropping null parts.
 */
package com.ibm.health.ega.ui.common.util

import com.ibm.ega.android.communication.models.items.Address

fun Address.formatted(): String {
    // The postal code is used only with a city: with no city it is dropped.
    return arrayOf(
        line?.firstOrNull(),
        city?.let { postalCode?.let { returnValue -> "$returnValue $city" } ?: city },
        country
    ).filterNotNull().joinToString("\n")
}

fun Address.formattedSingleLine(): String {
    // The parts are joined with the default ", " separator instead of line breaks.
    return arrayOf(
        line?.firstOrNull(),
        city?.let { postalCode?.let { returnValue -> "$returnValue $city" } ?: city },
        country
    ).filterNotNull().joinToString()
}
