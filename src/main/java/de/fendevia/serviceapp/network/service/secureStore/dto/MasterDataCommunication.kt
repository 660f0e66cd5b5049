/*
 * Holds eight nullable contact strings and flattens them through Android's Parcelable so the
 * object can be passed in a Parcel. Writing and reading follow one fixed field order.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class MasterDataCommunication(
    var kvnr: String?,

    var gpnr: String?,

    var telefon1: String?,

    var telefon2: String?,

    var fax1: String?,

    var mobil1: String?,

    var mobil2: String?,

    var email: String?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MasterDataCommunication> {
        /**
         * Reads the eight strings in the order writeToParcel wrote them. readString returns null
         * where null was written, so absent values survive the round trip.
         */
        override fun createFromParcel(parcel: Parcel): MasterDataCommunication =
            MasterDataCommunication(
                kvnr = parcel.readString(),
                gpnr = parcel.readString(),
                telefon1 = parcel.readString(),
                telefon2 = parcel.readString(),
                fax1 = parcel.readString(),
                mobil1 = parcel.readString(),
                mobil2 = parcel.readString(),
                email = parcel.readString(),
            )


        override fun newArray(size: Int): Array<MasterDataCommunication?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order defines the layout that createFromParcel depends on. Inserting a field in
     * only one of the two methods would shift every later value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kvnr)
        parcel.writeString(gpnr)
        parcel.writeString(telefon1)
        parcel.writeString(telefon2)
        parcel.writeString(fax1)
        parcel.writeString(mobil1)
        parcel.writeString(mobil2)
        parcel.writeString(email)
    }
}
