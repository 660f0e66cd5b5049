package com.ibm.health.mio.sdk.models.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A code represents a particular system of encoding.
 *
 * @property [system] The identification of the code system that defines the meaning of the symbol
 *                    in the code.
 * @property [version] The version of the code system which was used when choosing this code.
 * @property [code] A symbol in syntax defined by the system.
 * @property [display] Representation defined by the system.
 * @property [displayAlternative] An alternative localized representation of the symbol, without
 *                                authoritative validation.
 * @property [userSelected] Indicates that this code was chosen directly by the user.
 */
@Parcelize
data class Coding(
        val system:             String?,
        val version:            String?,
        val code:               String?,
        val display:            String?,
        val displayAlternative: String?,
        val userSelected:       Boolean?
) : Parcelable
