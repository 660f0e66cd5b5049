/*
 * Pairs a title and a subtitle for display and makes them Parcelable so they can be passed between
 * Android components.
 */
package com.ibm.health.epa.ui.document.mapper

import android.os.Parcel
import android.os.Parcelable

data class HCPOPresentation(
    val title: String,
    val subtitle: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * createFromParcel reads the title and then the subtitle, matching this write order, and
     * throws on a null string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HCPOPresentation> {
            override fun createFromParcel(parcel: Parcel) = HCPOPresentation(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<HCPOPresentation?>(size)
        }
    }
}
