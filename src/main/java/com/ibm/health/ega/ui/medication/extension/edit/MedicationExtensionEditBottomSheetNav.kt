/*
 * Carries the arguments for MedicationExtensionEditBottomSheet across a Parcel: the entry id,
 * title, optional hint, optional period and a list of dosages. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, and the dosage list goes out as a count
 * followed by each serialized element.
 */
package com.ibm.health.ega.ui.medication.extension.edit

import android.os.Parcel
import android.os.Parcelable
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.health.common.navigation.android.FragmentNav

/**
 * Navigation params for [MedicationExtensionEditBottomSheet].
 */
class MedicationExtensionEditBottomSheetNav(
    val entryId: String,
    val title: String,
    val displayHint: String?,
    val period: Period? = null,
    val dosages: List<Dosage> = emptyList()
) :
    FragmentNav(MedicationExtensionEditBottomSheet::class) {
    override fun describeContents(): Int = 0
    /**
     * The write order here must match the read order in createFromParcel. If a field is added or
     * moved on only one side, every later value is read back wrongly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entryId)
        parcel.writeString(title)
        parcel.writeString(displayHint)
        parcel.writeSerializable(period)
        // The size prefix tells the reader how many dosages follow. An empty list writes only 0.
        parcel.writeInt(dosages.size)
        dosages.forEach {
            parcel.writeSerializable(it)
        }
    }

    companion object CREATOR : Parcelable.Creator<MedicationExtensionEditBottomSheetNav> {
        /**
         * entryId and title are written non-null, so the !! reads hold for parcels produced by
         * writeToParcel. displayHint and period may come back as null.
         */
        override fun createFromParcel(parcel: Parcel): MedicationExtensionEditBottomSheetNav =
            MedicationExtensionEditBottomSheetNav(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as Period?,
                parcel.readInt().let { size ->
                    ArrayList<Dosage>(size).apply {
                        // Reads exactly the counted number of serialized dosages, so the list
                        // keeps its original order.
                        repeat(size) {
                            add(parcel.readSerializable() as Dosage)
                        }
                    }
                }
            )


        override fun newArray(size: Int): Array<MedicationExtensionEditBottomSheetNav?> =
            arrayOfNulls(size)
    }
}
