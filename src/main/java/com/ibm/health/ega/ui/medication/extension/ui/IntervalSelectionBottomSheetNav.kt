/*
 * Navigation arguments for the interval sheet, carrying the optional current Repeat through a
 * Parcel by Java serialization.
 */
package com.ibm.health.ega.ui.medication.extension.ui

import android.os.Parcel
import android.os.Parcelable
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.health.common.navigation.android.FragmentNav

class IntervalSelectionBottomSheetNav(val selectedItem: Repeat?) : FragmentNav(IntervalSelectionBottomSheet::class) {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeSerializable accepts null, so an unset interval is written and restored as null.
        parcel.writeSerializable(selectedItem)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<IntervalSelectionBottomSheetNav> {
            override fun createFromParcel(parcel: Parcel): IntervalSelectionBottomSheetNav {
                // The nullable cast keeps a missing value as null instead of throwing.
                return IntervalSelectionBottomSheetNav(selectedItem = parcel.readSerializable() as Repeat?)
            }

            override fun newArray(size: Int) = arrayOfNulls<IntervalSelectionBottomSheetNav>(size)
        }
    }

}
