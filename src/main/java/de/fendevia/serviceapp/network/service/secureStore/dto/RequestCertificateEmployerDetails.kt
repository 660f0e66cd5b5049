/*
 * Carries nullable employer and pension-insurance details between Android components through a
 * Parcel. writeToParcel and createFromParcel must handle the five strings and then the date in the
 * same order, because a parcel holds values by position only.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class RequestCertificateEmployerDetails(
    var rentenversicherungsNummer: String? = null,
    var arbeitgeberName: String? = null,
    var arbeitgeberStrasse: String? = null,
    var arbeitgeberPlz: String? = null,
    var arbeitgeberOrt: String? = null,
    var beschaeftigungBeginn: Date? = null
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {


        parcel.writeString(rentenversicherungsNummer)
        parcel.writeString(arbeitgeberName)
        parcel.writeString(arbeitgeberStrasse)
        parcel.writeString(arbeitgeberPlz)
        parcel.writeString(arbeitgeberOrt)
        // The date is written as a Serializable and read back with a cast to Date?, so a null
        // start date survives the round trip as null.
        parcel.writeSerializable(beschaeftigungBeginn)

    }

    companion object CREATOR : Parcelable.Creator<RequestCertificateEmployerDetails> {

        override fun createFromParcel(parcel: Parcel) =
            RequestCertificateEmployerDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?
            )

        override fun newArray(size: Int): Array<RequestCertificateEmployerDetails?> = arrayOfNulls(size)
    }

}
