package com.ibm.health.mio.sdk.models.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A contact point (phone, fax, email, ...).
 *
 * @property [system] The kind of contact point, e.g. "phone".
 * @property [value] The number or address.
 * @property [use] The purpose of the contact point, e.g. "work".
 */
@Parcelize
data class Telecom(
    val system: String?,
    val value: String?,
    val use: String?
) : Parcelable
