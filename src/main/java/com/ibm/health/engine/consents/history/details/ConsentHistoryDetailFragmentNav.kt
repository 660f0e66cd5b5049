/*
 * Navigation target that carries one ConsentEntry to ConsentHistoryDetailFragment. The entry
 * travels through a Parcel as a Java-serialized object, so ConsentEntry must be Serializable, and
 * CREATOR reads back the single value that writeToParcel writes.
 */
package com.ibm.health.engine.consents.history.details

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.contract.components.ConsentEntry

class ConsentHistoryDetailFragmentNav(
    val consentEntry: ConsentEntry
) : FragmentNav(ConsentHistoryDetailFragment::class) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsentHistoryDetailFragmentNav> =
            object : Parcelable.Creator<ConsentHistoryDetailFragmentNav> {
                // The cast throws if the parcel's serialized object is not a ConsentEntry.
                override fun createFromParcel(parcel: Parcel): ConsentHistoryDetailFragmentNav =
                    ConsentHistoryDetailFragmentNav(consentEntry = parcel.readSerializable() as ConsentEntry)

                override fun newArray(size: Int): Array<ConsentHistoryDetailFragmentNav?> = arrayOfNulls(size)
            }
    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(consentEntry)
    }
}
