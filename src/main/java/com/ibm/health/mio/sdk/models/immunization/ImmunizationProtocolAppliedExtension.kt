/*
 * Models the two kinds of extension a protocol entry can carry: a follow-up vaccination date and a
 * flag for completed basic vaccination. Each variant writes itself to a parcel and has its own
 * CREATOR. Parents write them with writeParcelable, which records the concrete class so that the
 * matching CREATOR is found on read.
 */
package com.ibm.health.mio.sdk.models.immunization

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

sealed class ImmunizationProtocolAppliedExtension : Parcelable {
    data class FollowUpVaccination(val dateTime: ZonedDateTime) : ImmunizationProtocolAppliedExtension() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // ZonedDateTime is stored through Java serialization, and the read side casts it back,
            // throwing if another type is found.
            writeSerializable(dateTime)
        }

        class Creator : Parcelable.Creator<FollowUpVaccination> {
            override fun createFromParcel(source: Parcel) = FollowUpVaccination(source.readSerializable() as ZonedDateTime)
            override fun newArray(size: Int) = arrayOfNulls<FollowUpVaccination>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FollowUpVaccination> = Creator()
        }
    }

    data class BasicVaccinationCompleted(val isCompleted: Boolean) : ImmunizationProtocolAppliedExtension() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // The flag is stored as an int. On read, any nonzero value becomes true, not only 1.
            writeInt(if (isCompleted) 1 else 0)
        }

        class Creator : Parcelable.Creator<BasicVaccinationCompleted> {
            override fun createFromParcel(source: Parcel) = BasicVaccinationCompleted(
                source.readInt() != 0
            )
            override fun newArray(size: Int) = arrayOfNulls<BasicVaccinationCompleted>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BasicVaccinationCompleted> = Creator()
        }
    }
}
