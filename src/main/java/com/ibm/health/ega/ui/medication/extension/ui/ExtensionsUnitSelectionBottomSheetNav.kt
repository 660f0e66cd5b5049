/*
 * Navigation args for `ExtensionsUnitSelectionBottomSheet`, carrying only the sheet title. It is
 * parceled as a single string.
 */
package com.ibm.health.ega.ui.medication.extension.ui

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

@SuppressLint("ParcelCreator")
class ExtensionsUnitSelectionBottomSheetNav(val title: String) :
    FragmentNav(ExtensionsUnitSelectionBottomSheet::class) {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the title is written, matching the single `readString` call in `createFromParcel`.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtensionsUnitSelectionBottomSheetNav> = object : Parcelable.Creator<ExtensionsUnitSelectionBottomSheetNav> {
            override fun createFromParcel(source: Parcel): ExtensionsUnitSelectionBottomSheetNav {
                // `!!` throws on a null string. The title is non-null, so one is always written.
                return ExtensionsUnitSelectionBottomSheetNav(
                    title = source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ExtensionsUnitSelectionBottomSheetNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
