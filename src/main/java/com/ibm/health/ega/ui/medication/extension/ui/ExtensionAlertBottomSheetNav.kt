/*
 * Navigation args for `ExtensionAlertBottomSheet`, parceled by hand as three strings.
 */
package com.ibm.health.ega.ui.medication.extension.ui

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

@SuppressLint("ParcelCreator")
class ExtensionAlertBottomSheetNav(val entryId: String, val title: String, val displayHint: String) :
    FragmentNav(ExtensionAlertBottomSheet::class) {
    /**
     * 0 signals that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (`entryId`, `title`, `displayHint`) must match the read order in
     * `createFromParcel`. Reordering either side would swap the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(entryId)
        dest.writeString(title)
        dest.writeString(displayHint)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtensionAlertBottomSheetNav> = object : Parcelable.Creator<ExtensionAlertBottomSheetNav> {
            override fun createFromParcel(source: Parcel): ExtensionAlertBottomSheetNav {
                // `!!` throws if a null string is read. The constructor parameters are non-null,
                // so `writeToParcel` always writes a value.
                return ExtensionAlertBottomSheetNav(
                    entryId = source.readString()!!,
                    title = source.readString()!!,
                    displayHint = source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ExtensionAlertBottomSheetNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
