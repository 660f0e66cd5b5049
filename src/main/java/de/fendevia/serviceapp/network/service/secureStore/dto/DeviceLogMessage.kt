/*
 * Holds one device log entry and moves it through an Android Parcel; writeToParcel and CREATOR
 * handle the fields in the same order.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable

data class DeviceLogMessage(
		val kvnr: String,
		val timestamp: String,
		val category: String,
		val msgCode: Int?,
		val msgText: String?) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(this.kvnr)
		dest.writeString(this.timestamp)
		dest.writeString(this.category)
		// A flag comes before msgCode: a lone 0 means null, while 1 is followed by the value
		// itself.
		if (this.msgCode == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(this.msgCode.toInt())
		}
		dest.writeString(this.msgText)
	}

	override fun toString(): String {
		return "$kvnr:$timestamp:$category:$msgCode:$msgText"
	}

	companion object CREATOR : Parcelable.Creator<DeviceLogMessage> {
		override fun createFromParcel(parcel: Parcel): DeviceLogMessage {
			// Reads in write order, and the flag decides whether a second readInt runs; for
			// example, 1 then 42 gives msgCode 42.
			return DeviceLogMessage(parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() == 0) null else parcel.readInt(),
					parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<DeviceLogMessage?> {
			return arrayOfNulls(size)
		}
	}
}
