package com.ibm.health.mio.sdk.models.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An address in various steps, starting from a house number and street down to the postal code and
 * country code.
 * @property [text] A formatted address containing text in some human-readable form.
 * @property [lines] The address broken down into lines and items.
 * @property [city] Name of city, town, etc.
 * @property [postalCode] Postal code for area.
 * @property [countryCode] Country code.
 */
@Parcelize
data class Address(
        val text: String?,
        val lines: List<AddressLine>,
        val city: String?,
        val postalCode: String?,
        val countryCode: String?
        ) : Parcelable
