/*
 * Parcelable navigation target that opens ConsentHistoryListFragment and carries no arguments.
 * writeToParcel writes the single int 1, and the creator reads that int, ignores it and builds a
 * new instance.
 */
package com.ibm.health.engine.consents.history

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

internal class ConsentHistoryListFragmentNav : FragmentNav(ConsentHistoryListFragment::class) {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must stay paired with the readInt in createFromParcel, so both sides move through the
        // parcel by the same amount.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsentHistoryListFragmentNav> =
            object : Parcelable.Creator<ConsentHistoryListFragmentNav> {
                override fun createFromParcel(src: Parcel): ConsentHistoryListFragmentNav {
                    src.readInt()
                    return ConsentHistoryListFragmentNav()
                }

                override fun newArray(size: Int): Array<ConsentHistoryListFragmentNav?> = arrayOfNulls(size)
            }
    }
}
