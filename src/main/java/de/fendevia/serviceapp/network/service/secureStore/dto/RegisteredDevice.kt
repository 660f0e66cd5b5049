/*
 * Describes one registered device with eight nullable string fields, tells whether it is the
 * device running the app by comparing its deviceKvHash with the one held in Preferences, and can
 * travel through an Android Parcel. writeToParcel and createFromParcel must keep the same field
 * order.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

import de.fendevia.serviceapp.data.repository.preferences.Preferences

data class RegisteredDevice(
    var deviceKvHash: String?,
    var deviceIdExternal: String?,
    var registered: String?,
    var lastLogin: String?,
    var kvnr: String?,
    var mobileOs: String?,
    var deviceName: String?,
    var deviceToken: String?
): Parcelable {

    /**
     * Reads Preferences on each call, so the result follows whatever hash is stored at that
     * moment.
     */
    fun isCurrentDevice(): Boolean {
        return Preferences.getDeviceKvHash() == deviceKvHash
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceKvHash)
        parcel.writeString(deviceIdExternal)
        parcel.writeString(registered)
        parcel.writeString(lastLogin)
        parcel.writeString(kvnr)
        parcel.writeString(mobileOs)
        parcel.writeString(deviceName)
        parcel.writeString(deviceToken)
    }

    companion object CREATOR : Parcelable.Creator<RegisteredDevice> {
        /**
         * Reads strings by position in writeToParcel's order, so swapping two lines would silently
         * swap their values.
         */
        override fun createFromParcel(parcel: Parcel): RegisteredDevice {
            return RegisteredDevice(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RegisteredDevice?> {
            return arrayOfNulls(size)
        }
    }
}
