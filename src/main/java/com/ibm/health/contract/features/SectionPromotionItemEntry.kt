/*
 * An icon and label resource pair that can be passed through Android's Parcel mechanism.
 */
package com.ibm.health.contract.features

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SectionPromotionItemEntry(
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes iconRes then labelRes; createFromParcel depends on this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(iconRes)
        parcel.writeInt(labelRes)
    }

    /**
     * Reads the two ints back positionally, so the first becomes iconRes and the second labelRes;
     * swapping either side mismatches them.
     */
    companion object CREATOR : Parcelable.Creator<SectionPromotionItemEntry> {
        override fun createFromParcel(parcel: Parcel): SectionPromotionItemEntry {
            return SectionPromotionItemEntry(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<SectionPromotionItemEntry?> {
            return arrayOfNulls(size)
        }
    }
}
