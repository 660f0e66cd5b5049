/*
 * Navigation arguments for the two-picker bottom sheet, made Parcelable by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order: a title, an optional
 * button label, then min, max, default and optional labels for picker one and then for picker two.
 * A change to one side without the other makes every later field read wrongly.
 */
package com.ibm.health.ega.ui.medication.extension.ui

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class HuiTwoRangePickerBottomSheetNav(
    val title: String?,
    val buttonTextResId: Int?,
    val pickerOneMinValue: Int,
    val pickerOneMaxValue: Int,
    val pickerOneDefaultValue: Int,
    val pickerOneDisplayValues: List<String>?,
    val pickerTwoMinValue: Int,
    val pickerTwoMaxValue: Int,
    val pickerTwoDefaultValue: Int,
    val pickerTwoDisplayValues: List<String>?
) : FragmentNav(HuiTwoRangePickerBottomSheet::class) {

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, and readString gives the null back.
        parcel.writeString(title)
        // presence flag followed by the value
        if (buttonTextResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(buttonTextResId)
        }

        parcel.writeInt(pickerOneMinValue)
        parcel.writeInt(pickerOneMaxValue)
        parcel.writeInt(pickerOneDefaultValue)

        // A null list is written so that createStringArrayList returns null for it, which keeps
        // "no labels" distinct from an empty list.
        parcel.writeStringList(pickerOneDisplayValues)

        parcel.writeInt(pickerTwoMinValue)
        parcel.writeInt(pickerTwoMaxValue)
        parcel.writeInt(pickerTwoDefaultValue)

        parcel.writeStringList(pickerTwoDisplayValues)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<HuiTwoRangePickerBottomSheetNav> {
            // Kotlin evaluates named arguments in the order they are written here, so the reads
            // happen in the same order as the writes.
            override fun createFromParcel(parcel: Parcel) = HuiTwoRangePickerBottomSheetNav(
                title = parcel.readString(),
                buttonTextResId = if (parcel.readInt() == 0) null else parcel.readInt(),

                pickerOneMinValue = parcel.readInt(),
                pickerOneMaxValue = parcel.readInt(),
                pickerOneDefaultValue = parcel.readInt(),

                pickerOneDisplayValues = parcel.createStringArrayList(),

                pickerTwoMinValue = parcel.readInt(),
                pickerTwoMaxValue = parcel.readInt(),
                pickerTwoDefaultValue = parcel.readInt(),

                pickerTwoDisplayValues = parcel.createStringArrayList()
            )

            override fun newArray(size: Int) = arrayOfNulls<HuiTwoRangePickerBottomSheetNav>(size)
        }
    }
}
