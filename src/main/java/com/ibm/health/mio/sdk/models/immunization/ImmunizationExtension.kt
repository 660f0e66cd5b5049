/*
 * Models the extension kinds of an immunization as a closed set of Parcelable subclasses. Two of
 * them carry an optional mode coding plus a reference URL, and one carries a single required
 * coding. Each subclass has its own CREATOR and writes only its own fields, with no type tag, so a
 * reader must already know which subclass it expects.
 */
package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.mio.sdk.models.common.Coding

/**
 * Represents an Immunization Extension for the MIO SDK.
 */
sealed class ImmunizationExtension : Parcelable {

    data class Attester(
        val mode: Coding?,
        val attesterFullUrl: String?
    ) : ImmunizationExtension() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A 1 or 0 flag comes before the optional mode so createFromParcel knows whether to
            // read a Coding before the URL string. With mode null, the parcel holds 0 and then the
            // URL.
            if (mode != null) {
                parcel.writeInt(1)
                mode.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(attesterFullUrl)
        }

        companion object CREATOR : Parcelable.Creator<Attester> {
            override fun createFromParcel(parcel: Parcel): Attester {
                return Attester(
                    if (parcel.readInt() == 0) null else Coding.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Attester?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Enterer(
        val mode: Coding?,
        val entererFullUrl: String?
    ) : ImmunizationExtension() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Same layout as Attester: presence flag, the optional mode, then the URL, read back
            // in that order.
            if (mode != null) {
                parcel.writeInt(1)
                mode.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(entererFullUrl)
        }

        companion object CREATOR : Parcelable.Creator<Enterer> {
            override fun createFromParcel(parcel: Parcel): Enterer {
                return Enterer(
                    if (parcel.readInt() == 0) null else Coding.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Enterer?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class EntryType(
        val coding: Coding
    ) : ImmunizationExtension() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The coding is required, so no presence flag is written and the reader always reads
            // exactly one Coding.
            coding.writeToParcel(parcel, 0)
        }

        companion object CREATOR : Parcelable.Creator<EntryType> {
            override fun createFromParcel(parcel: Parcel): EntryType {
                return EntryType(
                    Coding.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<EntryType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
