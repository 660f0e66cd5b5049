package com.ibm.health.mio.sdk.models.common

import android.os.Parcel
import android.os.Parcelable

/**
 * The patient a record belongs to.
 *
 * @property [fullUrl] The fullUrl of the bundle entry.
 * @property [birthDate] The birth date as given in the record.
 * @property [names] The patient's names.
 * @property [identifiers] The patient's identifiers.
 * @property [gender] The patient's gender.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
data class Patient(
    val fullUrl: String,
    val birthDate: String?,
    val names: List<HumanName>,
    val identifiers: List<Identifier>,
    val gender: Gender?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullUrl)
        parcel.writeString(birthDate)
        parcel.writeList(names)
        parcel.writeList(identifiers)
        parcel.writeString(gender?.name)
    }

    companion object CREATOR : Parcelable.Creator<Patient> {
        override fun createFromParcel(parcel: Parcel) = Patient(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readArrayList(HumanName::class.java.classLoader) as List<HumanName>,
            parcel.readArrayList(Identifier::class.java.classLoader) as List<Identifier>,
            parcel.readString()?.let { Gender.valueOf(it) }
        )

        override fun newArray(size: Int): Array<Patient?> = arrayOfNulls(size)
    }
}
