/*
 * Navigation arguments for HuiDatePickerBottomSheet, tied to that fragment class through
 * FragmentNav and made Parcelable by hand. writeToParcel and createFromParcel must keep the same
 * field order. That order is two strings, a flagged optional Int, then three serialized dates.
 */
package com.ibm.health.ui

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav
import org.threeten.bp.LocalDate

class HuiDatePickerBottomSheetNav(
        val requestId: String? = null,
        val title: String? = null,
        val buttonTextResId: Int? = null,
        val predefinedDate: LocalDate? = null,
        val startRange: LocalDate? = null,
        val endRange: LocalDate? = null
) : FragmentNav(
        HuiDatePickerBottomSheet::class
) {
    companion object CREATOR : Parcelable.Creator<HuiDatePickerBottomSheetNav> {
        override fun newArray(size: Int): Array<HuiDatePickerBottomSheetNav?> = arrayOfNulls(size)
        /**
         * Arguments are evaluated left to right, so the reads follow the write order. The flag int
         * is read first, and the resource id is read only when the flag is nonzero. For example,
         * buttonTextResId 5 is written as 1 then 5, and null is written as a single 0.
         */
        override fun createFromParcel(parcel: Parcel) =
            HuiDatePickerBottomSheetNav(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readSerializable() as LocalDate?,
                    parcel.readSerializable() as LocalDate?,
                    parcel.readSerializable() as LocalDate?
            )
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        parcel.writeString(title)
        // Presence flag, followed by the value only when it is set
        if (buttonTextResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(buttonTextResId)
        }
        // Null dates are written as null serializables and come back as null through the nullable
        // casts.
        parcel.writeSerializable(predefinedDate)
        parcel.writeSerializable(startRange)
        parcel.writeSerializable(endRange)
    }

}
