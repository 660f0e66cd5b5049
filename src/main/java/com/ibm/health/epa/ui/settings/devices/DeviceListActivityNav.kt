/*
 * Navigation target that opens DeviceListActivity without arguments: writeToParcel writes a single
 * int that CREATOR reads and discards, so every unparcelled instance is a fresh, argument-free
 * DeviceListActivityNav.
 */
package com.ibm.health.epa.ui.settings.devices

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class DeviceListActivityNav() : IntentNav(DeviceListActivity::class) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceListActivityNav> {
            override fun newArray(size: Int) = arrayOfNulls<DeviceListActivityNav>(size)
            override fun createFromParcel(parcel: Parcel): DeviceListActivityNav {
                parcel.readInt()
                return DeviceListActivityNav()
            }
        }
    }
}
