/*
 * Carries the optional data pool for DataPoolSelectionFragment's uncheckDataPool property and
 * names that fragment as the navigation target. It is made parcelable by writing the pool as a
 * Serializable and reading it back with a nullable cast, so writeToParcel and createFromParcel
 * must stay in step. @JvmOverloads adds a no-argument constructor.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import android.os.Parcel
import android.os.Parcelable

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.common.navigation.android.FragmentNav

internal class DataPoolSelectionFragmentNav @JvmOverloads constructor(val uncheckDataPool: DataPool? = null) :
    FragmentNav(DataPoolSelectionFragment::class) {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null pool is written as null and comes back as null through the nullable cast.
        dest.writeSerializable(uncheckDataPool)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataPoolSelectionFragmentNav?> =
            object : Parcelable.Creator<DataPoolSelectionFragmentNav?> {
                override fun createFromParcel(source: Parcel): DataPoolSelectionFragmentNav {
                    return DataPoolSelectionFragmentNav(source.readSerializable() as DataPool?)
                }

                override fun newArray(size: Int): Array<DataPoolSelectionFragmentNav?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
