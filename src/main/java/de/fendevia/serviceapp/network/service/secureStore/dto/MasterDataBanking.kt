/*
 * Holds bank-detail strings and two nullable Boolean flags, moves them across Android Parcels, and
 * builds a display line from koinh. writeToParcel and CREATOR.createFromParcel share one binary
 * layout in which every field is written and read in the same sequence. Adding, removing or
 * reordering a property therefore means changing both methods together.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.fendevia.serviceapp.R

data class MasterDataBanking(
    var kvnr: String?,

    var gpnr: String?,

    var bankDetailId: String?,

    var bankCtry: String?,

    var bankKey: String?,

    var bankAcct: String?,

    var iban: String?,

    var koinh: String?,

    var collAuth: Boolean?,

    var ktoNeu: String?,

    var ktoDel: String?,

    var ktoRef: String?,

    var verwendung: String?,

    var gueltigAb: String?,

    var coll_AUTH: Boolean?,
) : Parcelable {
    /**
     * Returns koinh unchanged when collAuth is null or false. When collAuth is true, it appends a
     * comma and the localized personal_information_bank_details_sepa_issued text, so koinh "A"
     * with collAuth true gives "A, " followed by that text.
     */
    fun createItemDescription(context: Context): String? {
        var itemDescription = koinh

        if (collAuth == true) {
            itemDescription += ", ${context.getString(R.string.personal_information_bank_details_sepa_issued)}"
        }

        return itemDescription
    }

    companion object CREATOR : Parcelable.Creator<MasterDataBanking> {
        /**
         * Named arguments are evaluated top to bottom, so each read consumes the Parcel in the
         * order writeToParcel produced it. A Boolean? takes one int when null and two ints
         * otherwise.
         */
        override fun createFromParcel(parcel: Parcel): MasterDataBanking =
            MasterDataBanking(
                kvnr = parcel.readString(),
                gpnr = parcel.readString(),
                bankDetailId = parcel.readString(),
                bankCtry = parcel.readString(),
                bankKey = parcel.readString(),
                bankAcct = parcel.readString(),
                iban = parcel.readString(),
                koinh = parcel.readString(),
                collAuth = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                ktoNeu = parcel.readString(),
                ktoDel = parcel.readString(),
                ktoRef = parcel.readString(),
                verwendung = parcel.readString(),
                gueltigAb = parcel.readString(),
                coll_AUTH = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<MasterDataBanking?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kvnr)
        parcel.writeString(gpnr)
        parcel.writeString(bankDetailId)
        parcel.writeString(bankCtry)
        parcel.writeString(bankKey)
        parcel.writeString(bankAcct)
        parcel.writeString(iban)
        parcel.writeString(koinh)
        // A Boolean? is stored as a presence int, followed by a 0/1 value only when present: null
        // becomes [0], true becomes [1, 1] and false becomes [1, 0], matching the reads in
        // createFromParcel.
        if (collAuth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (collAuth == true) 1 else 0)
        }
        parcel.writeString(ktoNeu)
        parcel.writeString(ktoDel)
        parcel.writeString(ktoRef)
        parcel.writeString(verwendung)
        parcel.writeString(gueltigAb)
        // coll_AUTH uses the same two-int encoding as collAuth and is the last value in the
        // layout.
        if (coll_AUTH == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (coll_AUTH == true) 1 else 0)
        }
    }
}
