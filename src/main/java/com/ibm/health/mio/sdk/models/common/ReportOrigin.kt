package com.ibm.health.mio.sdk.models.common

import android.os.Parcel
import android.os.Parcelable

/**
 * The source of a reported (addendum) vaccination record.
 *
 * @property [coding] The coded source of information.
 * @property [text] The source as plain text.
 */
data class ReportOrigin(
    val coding: Coding,
    val text: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        coding.writeToParcel(parcel, 0)
        parcel.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<ReportOrigin> {
        override fun createFromParcel(parcel: Parcel) =
            ReportOrigin(Coding.CREATOR.createFromParcel(parcel), parcel.readString())

        override fun newArray(size: Int): Array<ReportOrigin?> = arrayOfNulls(size)
    }
}
