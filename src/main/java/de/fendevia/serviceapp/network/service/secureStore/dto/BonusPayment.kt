/*
 * Describes one bonus payment as nullable strings, maps its raw bonustype onto BonusPaymentType,
 * and passes through Android parcels by writing and reading its seven strings in the same declared
 * order.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class BonusPayment(
        val kvnr:String?,
        val gpnr: String?,
        val startDate: String?,
        val postDate: String?,
        val amount: String?,
        val currency: String?,
        val bonustype: String?
    ):Parcelable {

    /**
     * Computed on each read: "ZAHNPLUS" gives ZAHNPLUS, while "VORSORGEPLUS", any other text or
     * null all give VORSORGEPLUS.
     */
    val bonusPaymentType: BonusPaymentType
        get(){
            return when (bonustype) {
                "ZAHNPLUS" -> BonusPaymentType.ZAHNPLUS
                "VORSORGEPLUS" -> BonusPaymentType.VORSORGEPLUS
                else -> BonusPaymentType.VORSORGEPLUS
            }
        }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Order here must match the constructor's reads, or values shift into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kvnr)
        parcel.writeString(gpnr)
        parcel.writeString(startDate)
        parcel.writeString(postDate)
        parcel.writeString(amount)
        parcel.writeString(currency)
        parcel.writeString(bonustype)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BonusPayment> {
        override fun createFromParcel(parcel: Parcel): BonusPayment {
            return BonusPayment(parcel)
        }

        override fun newArray(size: Int): Array<BonusPayment?> {
            return arrayOfNulls(size)
        }
    }

}
