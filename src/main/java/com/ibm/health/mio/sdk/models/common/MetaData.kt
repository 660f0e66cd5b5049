package com.ibm.health.mio.sdk.models.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

/**
 * Meta data structure represents general metadata for an object.
 *
 * @property [profile] Reference to profile describing object.
 * @property [createdDate] Creation date.
 */
@Parcelize
data class MetaData(
        val profile: String?,
        val createdDate: ZonedDateTime?
) : Parcelable
