/*
 * Carries a scanned kvNr and start date through an Android Parcel so the pair can be passed
 * between components; kvNr may be null, the start date may not.
 */
package de.fendevia.serviceapp.data

import android.os.Parcel
import android.os.Parcelable

data class BonusScanInformations(val kvNr: String?, val startDate: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: kvNr first, then
        // startDate.
        parcel.writeString(this.kvNr)
        parcel.writeString(this.startDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusScanInformations> =
            object : Parcelable.Creator<BonusScanInformations> {
                override fun createFromParcel(parcel: Parcel): BonusScanInformations {
                    // The !! throws if the parcel holds null in the start date slot.
                    return BonusScanInformations(parcel.readString(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<BonusScanInformations?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
