package com.ibm.health.mio.sdk.models.common

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

/**
 * Meta data structure represents general metadata for an object.
 *
 * @property [profile] Reference to profile describing object.
 * @property [createdDate] Creation date.
 */
data class MetaData(
        val profile: String?,
        val createdDate: ZonedDateTime?
) : Parcelable {
    override fun describeContents() = 0

    // Written inline without a class name, so readers call MetaData.CREATOR directly.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profile)
        parcel.writeSerializable(createdDate)
    }

    companion object CREATOR : Parcelable.Creator<MetaData> {
        override fun createFromParcel(parcel: Parcel) =
            MetaData(parcel.readString(), parcel.readSerializable() as ZonedDateTime?)

        override fun newArray(size: Int): Array<MetaData?> = arrayOfNulls(size)
    }
}
