/*
 * Navigation target that opens the speciality bottom sheet and carries the currently chosen
 * specialization as its only parcelled value.
 */
package com.ibm.health.epa.ui.permission.add.search.speciality

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class SpecialitySelectBottomSheetNav(
    val specialization: String
) : FragmentNav(SpecialitySelectBottomSheet::class) {

    companion object CREATOR : Parcelable.Creator<SpecialitySelectBottomSheetNav> {
        override fun createFromParcel(parcel: Parcel): SpecialitySelectBottomSheetNav =
            SpecialitySelectBottomSheetNav(specialization = parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<SpecialitySelectBottomSheetNav>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(specialization)
    }

    override fun describeContents(): Int = 0
}
