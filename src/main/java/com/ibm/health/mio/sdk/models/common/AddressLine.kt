package com.ibm.health.mio.sdk.models.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An address line as a part of an [Address].
 *
 * @property [text] A human-readable rendering of the address.
 * @property [street] Name of street.
 * @property [houseNumber] House number, apartment number, etc.
 * @property [additionalLocation] Any other additional location information.
 */
@Parcelize
data class AddressLine(
        val text:               String?,
        val street:             String?,
        val houseNumber:        String?,
        val additionalLocation: String?
) : Parcelable
