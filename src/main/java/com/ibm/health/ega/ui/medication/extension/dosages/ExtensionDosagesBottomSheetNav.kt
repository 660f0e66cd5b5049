/*
 * Passes an entry id, title, period and dosage list to ExtensionDosagesBottomSheet as a Parcelable
 * navigation argument. writeToParcel writes the fields in a fixed order, and CREATOR reads them
 * back in that same order to rebuild the object.
 */
package com.ibm.health.ega.ui.medication.extension.dosages

import android.os.Parcel
import android.os.Parcelable
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.health.common.navigation.android.FragmentNav

class ExtensionDosagesBottomSheetNav(
    val entryId: String,
    val title: String,
    val period: Period,
    val dosages: List<Dosage>
) : FragmentNav(
    ExtensionDosagesBottomSheet::class
) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entryId)
        parcel.writeString(title)
        parcel.writeSerializable(period)
        // The size goes before the items so the reader knows how many serialized dosages follow;
        // two dosages give 2, then two records.
        parcel.writeInt(dosages.size)
        dosages.forEach { parcel.writeSerializable(it) }
    }

    /**
     * Returns 0 because no special contents such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtensionDosagesBottomSheetNav> =
            object : Parcelable.Creator<ExtensionDosagesBottomSheetNav> {
                override fun createFromParcel(parcel: Parcel): ExtensionDosagesBottomSheetNav {
                    // Reads must match writeToParcel's order exactly, and the int read first sets
                    // how many Dosage objects are read.
                    return ExtensionDosagesBottomSheetNav(parcel.readString()!!, parcel.readString()!!, parcel.readSerializable() as Period, (0 until parcel.readInt()).map { parcel.readSerializable() as Dosage })
                }

                override fun newArray(size: Int): Array<ExtensionDosagesBottomSheetNav?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
