package com.ibm.health.mio.sdk.models.common

/**
 * Returns the address lines followed by postal code and city in a multi-line format.
 *
 * @return formatted address String
 */

fun Address.formatted(): String = lines.mapNotNull { line ->
    // Street with house number (and additional location), street alone, or the additional location
    line.street?.let { street ->
        line.houseNumber?.let { houseNumber ->
            line.additionalLocation?.let { "$street $houseNumber\n$it" } ?: "$street $houseNumber"
        } ?: street
    } ?: line.additionalLocation
}.let { formattedLines ->
    val cityLine = city?.let { cityName ->
        postalCode?.let { "$it $cityName" } ?: cityName
    }
    (formattedLines + listOfNotNull(cityLine)).joinToString("\n")
}
