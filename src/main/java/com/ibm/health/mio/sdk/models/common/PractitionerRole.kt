package com.ibm.health.mio.sdk.models.common

import android.os.Parcel
import android.os.Parcelable

/**
 * Links a practitioner to the organization they act for.
 *
 * @property [fullUrl] The fullUrl of the bundle entry.
 * @property [practitionerFullUrl] Reference to the practitioner.
 * @property [organizationFullUrl] Reference to the organization.
 * @property [profile] The profile the resource follows.
 */
data class PractitionerRole(
    val fullUrl: String,
    val practitionerFullUrl: String?,
    val organizationFullUrl: String?,
    val profile: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullUrl)
        parcel.writeString(practitionerFullUrl)
        parcel.writeString(organizationFullUrl)
        parcel.writeString(profile)
    }

    companion object CREATOR : Parcelable.Creator<PractitionerRole> {
        override fun createFromParcel(parcel: Parcel) = PractitionerRole(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PractitionerRole?> = arrayOfNulls(size)
    }
}
