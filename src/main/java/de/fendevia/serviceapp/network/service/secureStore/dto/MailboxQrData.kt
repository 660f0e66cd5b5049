/*
 * Holds a nullable document id and a nullable QR code link, and passes them through an Android
 * Parcel as two strings.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class MailboxQrData(
    val documentId: String?,
    val qrCodeLink: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        parcel.writeString(qrCodeLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MailboxQrData> {
        override fun createFromParcel(parcel: Parcel): MailboxQrData {
            // Reads the strings in the order writeToParcel wrote them, so swapping either side
            // would swap the two fields.
            return MailboxQrData(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MailboxQrData?> {
            return arrayOfNulls(size)
        }
    }

}
