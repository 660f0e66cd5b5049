/*
 * A navigation target that opens DataExportFragment and can pass through a Parcel, although it
 * carries no data.
 */
package com.ibm.health.engine.settings.dataexport

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class DataExportFragmentNav : FragmentNav(DataExportFragment::class), Parcelable {
    override fun describeContents() = 0

    /**
     * Writes only the int 1. createFromParcel reads it back and throws it away, so every restored
     * instance is the same as a new one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<DataExportFragmentNav> {
        override fun createFromParcel(parcel: Parcel): DataExportFragmentNav {
            parcel.readInt()
            return DataExportFragmentNav()
        }

        /**
         * Creates an array of the requested size with all elements null.
         */
        override fun newArray(size: Int): Array<DataExportFragmentNav?> {
            return arrayOfNulls(size)
        }
    }
}
