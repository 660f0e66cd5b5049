package com.ibm.health.mio.sdk.models.common

import android.os.Parcel
import android.os.Parcelable

/**
 * A person who took part in the care of the patient.
 *
 * @property [fullUrl] The fullUrl of the bundle entry.
 * @property [profile] The profile the resource follows.
 * @property [identifier] The first identifier of the practitioner.
 * @property [name] The practitioner's names.
 * @property [telecom] Contact points.
 * @property [qualification] The coded qualification.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
data class Practitioner(
    val fullUrl: String,
    val profile: String?,
    val identifier: Identifier?,
    val name: List<HumanName>,
    val telecom: List<Telecom>,
    val qualification: Coding?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullUrl)
        parcel.writeString(profile)
        parcel.writeParcelable(identifier, 0)
        parcel.writeList(name)
        parcel.writeList(telecom)
        parcel.writeParcelable(qualification, 0)
    }

    companion object CREATOR : Parcelable.Creator<Practitioner> {
        override fun createFromParcel(parcel: Parcel) = Practitioner(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readParcelable(Identifier::class.java.classLoader),
            parcel.readArrayList(HumanName::class.java.classLoader) as List<HumanName>,
            parcel.readArrayList(Telecom::class.java.classLoader) as List<Telecom>,
            parcel.readParcelable(Coding::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<Practitioner?> = arrayOfNulls(size)
    }
}
