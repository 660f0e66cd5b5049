/*
 * Describes navigation to MainTabActivity with an optional tab name, and parcels the nav by
 * writing only that name.
 */
package com.ibm.health.engine

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class MainTabActivityNav(val tabName: String? = null) : IntentNav(MainTabActivity::class) {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MainTabActivityNav> {
            override fun createFromParcel(parcel: Parcel): MainTabActivityNav {
                // readString can give null, which matches the default of no tab name.
                return MainTabActivityNav(parcel.readString())
            }

            override fun newArray(size: Int): Array<MainTabActivityNav?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The only value written, and createFromParcel must read it back in this same order.
        parcel.writeString(tabName)
    }
}
