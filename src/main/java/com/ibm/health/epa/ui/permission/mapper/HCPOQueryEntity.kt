/*
 * Holds the four text fields of an HCPO query and makes them Parcelable so the query can pass
 * between Android components. Any field may be null.
 */
package com.ibm.health.epa.ui.permission.mapper

import android.os.Parcel
import android.os.Parcelable

/**
 * Data state holder for an HCPO query
 */
data class HCPOQueryEntity(
    var name: String? = null,
    var localityName: String? = null,
    var postalCode: String? = null,
    var specialization: String? = null
) : Parcelable {

    /**
     * Fields are written in a fixed order, and createFromParcel must read them back in that same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(localityName)
        parcel.writeString(postalCode)
        parcel.writeString(specialization)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HCPOQueryEntity> {
        override fun createFromParcel(parcel: Parcel): HCPOQueryEntity {
            // The reads follow the write order name, localityName, postalCode, specialization, and
            // a null written by writeString comes back as null.
            return HCPOQueryEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HCPOQueryEntity?> {
            return arrayOfNulls(size)
        }
    }
}
