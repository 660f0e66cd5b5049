/*
 * Carries the app-only communication flag and device token details nested inside MasterData. It
 * writes them to a Parcel as strings around a nullable Boolean that needs its own presence flag.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class MasterDataAppCommunicationOnly(
    var kvnr: String?,
    var appCommunicationOnly: Boolean?,
    var deviceTokenPlatform: String?,
    var deviceToken: String?,
    var registrationToken: String?,
    var deviceKvHash: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kvnr)
        // The Boolean takes one int as presence flag and, only when set, a second int as its
        // value. So null writes 0, false writes 1 then 0, and true writes 1 then 1.
        parcel.writeInt(appCommunicationOnly?.let { 1 } ?: 0)
        appCommunicationOnly?.also {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeString(deviceTokenPlatform)
        parcel.writeString(deviceToken)
        parcel.writeString(registrationToken)
        // This is read back as the sixth string, so the field order here must match the argument
        // order in createFromParcel.
        parcel.writeString(deviceKvHash)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MasterDataAppCommunicationOnly> {
        override fun createFromParcel(parcel: Parcel): MasterDataAppCommunicationOnly {
            return MasterDataAppCommunicationOnly(
                parcel.readString(),
                // a presence flag precedes the value of the nullable Boolean
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MasterDataAppCommunicationOnly?> {
            return arrayOfNulls(size)
        }
    }
}
