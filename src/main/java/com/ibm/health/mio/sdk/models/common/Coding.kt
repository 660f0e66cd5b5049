package com.ibm.health.mio.sdk.models.common

import android.os.Parcel
import android.os.Parcelable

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
data class Coding(
        val system:             String?,
        val version:            String?,
        val code:               String?,
        val display:            String?,
        val displayAlternative: String?,
        val userSelected:       Boolean?
) : Parcelable {
    override fun describeContents() = 0

    // Written inline without a class name, so readers call Coding.CREATOR directly.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(system)
        parcel.writeString(version)
        parcel.writeString(code)
        parcel.writeString(display)
        parcel.writeString(displayAlternative)
        parcel.writeValue(userSelected)
    }

    companion object CREATOR : Parcelable.Creator<Coding> {
        override fun createFromParcel(parcel: Parcel) = Coding(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        )

        override fun newArray(size: Int): Array<Coding?> = arrayOfNulls(size)
    }
}
