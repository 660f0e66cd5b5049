/*
 * Carries one payment-period record as ten nullable strings and implements Parcelable so it can
 * travel in Android bundles and intents. writeToParcel and createFromParcel handle the fields by
 * position, in constructor order. Adding, removing or reordering a field must therefore be done in
 * all three places. paymentReadable turns the raw mEntgelte text into a display amount.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

data class OgsPaymentTime(
    var kvnr: String?,
    var zaehler: String?,
    var mBegin: String?,
    var mEnde: String?,
    var mEntgelte: String?,
    var nameOrg1: String?,
    var nameOrg2: String?,
    var nameOrg3: String?,
    var mGrund: String?,
    var mGrundText: String?
) : Parcelable {
    /**
     * Gibt das Feld mEntgelt lesbar zurück. Wenn ein Fehler beim Parsen auftritt, wird standardmäßig '-'
     * zurückgegeben
     *
     * @return entgelt lesbar
     */
    val paymentReadable: String
        get() = try {
            val formatter = DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.GERMAN))
            formatter.format(mEntgelte!!.toDouble())
        } catch (e: Exception) {
            "-"
        }

    /**
     * writeString accepts null, and readString restores it as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kvnr)
        parcel.writeString(zaehler)
        parcel.writeString(mBegin)
        parcel.writeString(mEnde)
        parcel.writeString(mEntgelte)
        parcel.writeString(nameOrg1)
        parcel.writeString(nameOrg2)
        parcel.writeString(nameOrg3)
        parcel.writeString(mGrund)
        parcel.writeString(mGrundText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OgsPaymentTime> {
        override fun createFromParcel(parcel: Parcel): OgsPaymentTime {
            return OgsPaymentTime(
                parcel.readString(),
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

        override fun newArray(size: Int): Array<OgsPaymentTime?> {
            return arrayOfNulls(size)
        }
    }
}
