package com.ibm.health.mio.sdk.models.common

import android.os.Parcel
import android.os.Parcelable

/**
 * An organization such as a practice or a hospital.
 *
 * @property [fullUrl] The fullUrl of the bundle entry.
 * @property [profile] The profile the resource follows.
 * @property [identifiers] The organization's identifiers.
 * @property [name] The organization's name.
 * @property [telecom] Contact points.
 * @property [address] The organization's addresses.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
data class Organization(
    val fullUrl: String,
    val profile: String?,
    val identifiers: List<Identifier>,
    val name: String?,
    val telecom: List<Telecom>,
    val address: List<Address>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullUrl)
        parcel.writeString(profile)
        parcel.writeList(identifiers)
        parcel.writeString(name)
        parcel.writeList(telecom)
        parcel.writeList(address)
    }

    companion object CREATOR : Parcelable.Creator<Organization> {
        override fun createFromParcel(parcel: Parcel) = Organization(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readArrayList(Identifier::class.java.classLoader) as List<Identifier>,
            parcel.readString(),
            parcel.readArrayList(Telecom::class.java.classLoader) as List<Telecom>,
            parcel.readArrayList(Address::class.java.classLoader) as List<Address>
        )

        override fun newArray(size: Int): Array<Organization?> = arrayOfNulls(size)
    }
}
