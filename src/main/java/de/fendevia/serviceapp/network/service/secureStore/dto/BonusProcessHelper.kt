/*
 * Moves a bonus type, bonus id, start date and end date between Android components as a Parcel,
 * storing the enum by its constant name. writeToParcel and CREATOR.createFromParcel must keep the
 * same order of four strings. Reading uses non-null assertions, so a missing or null string
 * throws. An unknown type name makes BonusType.valueOf throw IllegalArgumentException.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class BonusProcessHelper(
    val bonusType: BonusType,
    val bonusId: String,
    val startDate: String,
    val endDate: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bonusType.name)
        dest.writeString(bonusId)
        dest.writeString(startDate)
        dest.writeString(endDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusProcessHelper> =
            object : Parcelable.Creator<BonusProcessHelper> {
                override fun createFromParcel(parcel: Parcel): BonusProcessHelper {
                    // Reads in write order: type name, id, start, end.
                    return BonusProcessHelper(
                        BonusType.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<BonusProcessHelper?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
