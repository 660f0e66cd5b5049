package com.ibm.health.mio.sdk.models.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An identifier – identifies some entity uniquely and unambiguously.
 *
 * @property [coding] A code that describes the semantics of the Identifier element.
 * @property [text] Text representation of the identifier and its type.
 * @property [use] The intended use of the identifier.
 * @property [value] The value that is unique.
 * @property [system] The namespace for the identifier value.
 */
@Parcelize
data class Identifier(
        val coding: Coding?,
        val text:   String?,
        val use:    String?,
        val value:  String?,
        val system: String?
) : Parcelable
