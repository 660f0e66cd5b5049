/*
 * Navigation target that opens SectionPromotionBottomSheet and carries the feature tab identifier
 * and its entries through a Parcel. writeToParcel and CREATOR must use the same field order: the
 * identifier string, the entry count, and then each entry.
 */
package com.ibm.health.engine.features.ui

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.contract.features.SectionPromotionItemEntry

internal class SectionPromotionBottomSheetNav(
    val featureTabId: String,
    val items: List<SectionPromotionItemEntry>,
) : FragmentNav(SectionPromotionBottomSheet::class) {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(featureTabId)
        // The count is written before the entries so that the reader knows how many parcelables
        // follow.
        parcel.writeInt(items.size)
        items.forEach { entry -> parcel.writeParcelable(entry, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionPromotionBottomSheetNav> =
            object : Parcelable.Creator<SectionPromotionBottomSheetNav> {
                override fun createFromParcel(parcel: Parcel): SectionPromotionBottomSheetNav {
                    // The fields are read back in exactly the order writeToParcel wrote them; any
                    // change to one side must be mirrored on the other.
                    val featureTabId = parcel.readString()
                    val numberOfItems = parcel.readInt()
                    val items = mutableListOf<SectionPromotionItemEntry?>()

                    repeat(numberOfItems) {
                        // The class's own loader is passed so that the entry class can be resolved
                        // while unparcelling.
                        val item = parcel.readParcelable<SectionPromotionItemEntry>(
                            SectionPromotionBottomSheetNav::class.java.classLoader,
                        )
                        items.add(item)
                    }

                    // The cast to a non-null list relies on every written entry having been
                    // non-null. The non-null assertion on featureTabId relies on a string always
                    // having been written.
                    @Suppress("UNCHECKED_CAST")
                    return SectionPromotionBottomSheetNav(
                        featureTabId = featureTabId!!,
                        items = items as List<SectionPromotionItemEntry>,
                    )
                }

                // Required by Parcelable.Creator; it returns an array of nulls of the requested
                // size.
                override fun newArray(size: Int): Array<SectionPromotionBottomSheetNav?> =
                    arrayOfNulls(size)
            }
    }
}
