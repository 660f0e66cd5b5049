/*
 * Holds a record of nine nullable strings (kvnr, tbid, tbtext, a date range and up to four
 * organisation names) and makes it Parcelable so it can travel inside an Android Parcel or Bundle.
 * writeToParcel and CREATOR.createFromParcel must use the same field order, and getDisclosedBy
 * turns the organisation slots into a compact list.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class OgsReportTime(
    var kvnr: String?,
    var tbid: String?,
    var tbtext: String?,
    var dateFrom: String?,
    var dateTo: String?,
    var nameOrg1: String?,
    var nameOrg2: String?,
    var nameOrg3: String?,
    var nameOrg4: String?
) : Parcelable {
    /**
     * Collects nameOrg1 to nameOrg4 in that order and skips null or blank entries, so ("A", null,
     * " ", "B") yields [A, B] and four empty slots yield an empty list.
     */
    fun getDisclosedBy(): ArrayList<String> {
        val list = ArrayList<String>()
        nameOrg1?.let { if (it.isNotBlank()) list.add(it) }
        nameOrg2?.let { if (it.isNotBlank()) list.add(it) }
        nameOrg3?.let { if (it.isNotBlank()) list.add(it) }
        nameOrg4?.let { if (it.isNotBlank()) list.add(it) }
        return list
    }

    /**
     * Fields go out in constructor order, and createFromParcel reads them back by position. Adding
     * or reordering a field therefore needs the same change in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(kvnr)
        out.writeString(tbid)
        out.writeString(tbtext)
        out.writeString(dateFrom)
        out.writeString(dateTo)
        out.writeString(nameOrg1)
        out.writeString(nameOrg2)
        out.writeString(nameOrg3)
        out.writeString(nameOrg4)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OgsReportTime> {
        override fun createFromParcel(parcel: Parcel): OgsReportTime {
            return OgsReportTime(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OgsReportTime?> {
            return arrayOfNulls(size)
        }
    }
}
