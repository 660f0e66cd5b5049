/*
 * Carries the entry id, title, period and dosages needed to open ExtensionSingleTakeBottomSheet,
 * and writes them into a Parcel so they can be passed through navigation. writeToParcel and
 * createFromParcel must handle the fields in the same order. The dosages are stored as a count
 * followed by each item serialized.
 */
package com.ibm.health.ega.ui.medication.extension.single

import android.os.Parcel
import android.os.Parcelable
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.health.common.navigation.android.FragmentNav

internal class ExtensionSingleTakeBottomSheetNav(
    val entryId: String,
    val title: String,
    val period: Period,
    val dosages: List<Dosage>
) : FragmentNav(ExtensionSingleTakeBottomSheet::class) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(entryId)
            writeString(title)
            writeSerializable(period)
            // The count comes before the items so the reader knows how many to read: two dosages
            // become the int 2 followed by two serialized objects.
            writeInt(dosages.size)
            dosages.forEach { writeSerializable(it) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExtensionSingleTakeBottomSheetNav> {
        override fun createFromParcel(parcel: Parcel): ExtensionSingleTakeBottomSheetNav {
            return ExtensionSingleTakeBottomSheetNav(
                entryId = parcel.readString()!!,
                title = parcel.readString()!!,
                period = parcel.readSerializable() as Period,
                dosages = List(parcel.readInt()) { parcel.readSerializable() as Dosage }
            )
        }

        override fun newArray(size: Int): Array<ExtensionSingleTakeBottomSheetNav?> {
            return arrayOfNulls(size)
        }
    }
}
