/*
 * Navigation destination holding one EgaDialog: build() sets itself as the InfoDialogFragment's
 * arguments and copies isCancelable, while the Parcelable methods write and read the EgaDialog as
 * a single Serializable.
 */
package com.ibm.health.ui.dialog

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentDestination
import com.ibm.health.common.navigation.android.withArgs

class InfoDialogFragmentNav(
        val egaDialog: EgaDialog
) : FragmentDestination {

    override fun build() =
            InfoDialogFragment().withArgs(this).also {
                it.isCancelable = egaDialog.isCancelable
            }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(egaDialog)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InfoDialogFragmentNav> {
            // Reads back the single Serializable written by writeToParcel; the cast fails if the
            // value is not an EgaDialog.
            override fun createFromParcel(parcel: Parcel) =
                InfoDialogFragmentNav(
                    egaDialog = parcel.readSerializable() as EgaDialog
                )

            override fun newArray(size: Int): Array<InfoDialogFragmentNav?> =
                arrayOfNulls(size)
        }
    }
}
